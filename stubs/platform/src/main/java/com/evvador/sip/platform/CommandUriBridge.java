/*
 * Part of the plain stand-in for the SIP platform (not in the tree, see README): the bridge of the
 * command URI executors (004). Each request on queue sip.commanduri.requests is a command URI;
 * it goes as an EXECUTE_COMMAND_URI command to the service subscribed to the URI's executor, and
 * the reply URI that service gives goes back on queue sip.commanduri.replies with the request's
 * correlation id. A request that no service answers gets no reply.
 */
package com.evvador.sip.platform;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.log4j.Logger;

import com.evvador.sip.api.client.commandlayer.ICommandUriProducer;
import com.evvador.sip.commanduriexecutor.impl.CommandUriExecutor;
import com.evvador.sip.platform.command.Command;
import com.evvador.sip.platform.command.CommandLayer;
import com.evvador.sip.platform.command.CommandList;
import com.evvador.sip.resources.api.client.ICommandUri;
import com.evvador.sip.resources.api.client.ResourceUriFactory;

public class CommandUriBridge implements MessageListener {

	private static final Logger log = Logger.getLogger("com.evvador.sip.stack.command");

	private final Session session;
	private final MessageProducer replies;

	CommandUriBridge(SipSession sipSession, Session session) throws JMSException {
		this.session = session;
		this.replies = session.createProducer(sipSession.destination(session, CommandUriExecutor.commandUriExecutorReplies));
		session.createConsumer(sipSession.destination(session, CommandUriExecutor.commandUriExecutorRequests)).setMessageListener(this);
	}

	@Override
	public void onMessage(Message message) {
		try {
			String request = ((TextMessage) message).getText();
			ICommandUri cmdUri = ResourceUriFactory.getSingleton().newCommandUri(request);
			CommandList list = new CommandList();
			list.setDestination(ResourceUriFactory.getSingleton().newUri(cmdUri.getExecutor()));
			Command cmd = new Command(ICommandUriProducer.EXECUTE_COMMAND_URI, request);
			list.addCommand(cmd);
			CommandLayer.getSingleton().dispatch(list);
			if (cmd.getRepliedObj() instanceof ICommandUri) {
				TextMessage reply = session.createTextMessage(((ICommandUri) cmd.getRepliedObj()).toUriString());
				reply.setJMSCorrelationID(message.getJMSCorrelationID());
				replies.send(reply);
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
	}
}
