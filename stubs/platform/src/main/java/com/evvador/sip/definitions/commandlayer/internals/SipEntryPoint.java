/*
 * Part of the plain stand-in for the SIP platform (not in the tree, see README): the entry point
 * of this SIP's own queue and of its group queues. Each message carries a command list for this
 * SIP; it is handed to the command layer, and its reply, when one is asked for and given, goes
 * back to the asking SIP.
 */
package com.evvador.sip.definitions.commandlayer.internals;

import org.apache.log4j.Logger;

import com.evvador.sip.api.client.core.SipServicesSelector;
import com.evvador.sip.api.client.sessionlayer.IEndpoint;
import com.evvador.sip.api.client.sessionlayer.ISessionMessage;
import com.evvador.sip.api.client.sessionlayer.PayloadType;
import com.evvador.sip.api.client.sessionlayer.SessionMessageHandler;
import com.evvador.sip.basicutils.IApiInterface;
import com.evvador.sip.platform.command.CommandLayer;
import com.evvador.sip.platform.command.CommandList;
import com.evvador.sip.resources.api.client.ResourceUriFactory;

public class SipEntryPoint implements SessionMessageHandler, IApiInterface {

	private static final Logger log = Logger.getLogger("com.evvador.sip.stack.command");

	private static final SipEntryPoint singleton = new SipEntryPoint();

	public static SipEntryPoint getSingleton() {
		return singleton;
	}

	@Override
	public void handle(ISessionMessage message) throws Exception {
		CommandList list = (CommandList) message.getBody();
		CommandLayer.getSingleton().dispatch(list);
		Object replyTo = message.getHeader().getMetadata().get(CommandLayer.REPLY_TO);
		if (replyTo != null && list.isReplied()) {
			IEndpoint endpoint = (IEndpoint) SipServicesSelector.getSipSession().createEndpoint(
					ResourceUriFactory.getSingleton().newUri("amqsip://queue:com.evvador.sip." + replyTo + ".replies"));
			endpoint.fire(endpoint.createMessage(list));
		}
	}

	@Override
	public void onException(Throwable e) throws Exception {
		log.error(e.getMessage(), e);
	}

	@Override
	public PayloadType getPayloadType() {
		return PayloadType.SIP_OBJECT;
	}
}
