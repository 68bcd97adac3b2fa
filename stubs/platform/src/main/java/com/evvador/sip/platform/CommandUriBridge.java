/*
 * Part of the plain stand-in for the SIP platform (not in the tree, see README): the bridge of the
 * command URI executors (sip-commanduriexecutor). Each request on queue sip.commanduri.requests is a command URI;
 * it goes as an EXECUTE_COMMAND_URI command to the service subscribed to the URI's executor, and
 * the reply URI that service gives goes back on queue sip.commanduri.replies with the request's
 * correlation id. A request that no service answers gets no reply.
 * Every SIP on the broker has a bridge on that queue: a bridge whose SIP has no service subscribed
 * to the executor passes the request back to the queue, its SIP id added to the request's mark
 * (property sipPassedBy), and each bridge takes only requests whose mark does not hold its SIP id.
 * So a request reaches the SIP that serves it; one that no SIP serves stays until it expires.
 */
package com.evvador.sip.platform;

import javax.jms.Destination;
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

	/**
	 * The mark of a request: ",<sip id>,<sip id>," of the SIPs that passed it on.
	 */
	private static final String PASSED_BY = "sipPassedBy";

	private final Session session;
	private final MessageProducer replies;
	private final MessageProducer requests;
	private final String sipId;

	CommandUriBridge(SipSession sipSession, Session session) throws JMSException {
		this.session = session;
		this.sipId = sipSession.getSipId();
		this.replies = session.createProducer(sipSession.destination(session, CommandUriExecutor.commandUriExecutorReplies));
		Destination queue = sipSession.destination(session, CommandUriExecutor.commandUriExecutorRequests);
		this.requests = session.createProducer(queue);
		session.createConsumer(queue, PASSED_BY + " IS NULL OR " + PASSED_BY + " NOT LIKE '%," + sipId.replace("'", "''") + ",%'")
				.setMessageListener(this);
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
			if (CommandLayer.getSingleton().getProcessor(list) == null) {
				passOn(message, request);
				return;
			}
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

	/**
	 * Back to the queue, marked with this SIP's id, with what is left of its time to live.
	 */
	private void passOn(Message message, String request) throws JMSException {
		TextMessage again = session.createTextMessage(request);
		again.setJMSCorrelationID(message.getJMSCorrelationID());
		String passedBy = message.getStringProperty(PASSED_BY);
		again.setStringProperty(PASSED_BY, (passedBy == null ? "," : passedBy) + sipId + ",");
		long expiration = message.getJMSExpiration();
		requests.send(again, message.getJMSDeliveryMode(), message.getJMSPriority(),
				expiration == 0 ? 0 : Math.max(1, expiration - System.currentTimeMillis()));
	}
}
