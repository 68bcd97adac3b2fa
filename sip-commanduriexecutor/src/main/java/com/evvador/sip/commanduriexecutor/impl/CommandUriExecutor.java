/*
 * Sends command URIs as JMS text messages to a request queue and collects each reply later from a
 * reply queue, matched by the command id used as correlation id. init opens the broker connection
 * that executeAsync and terminate rely on, so it must run first. executeAsync sends the message,
 * opens a consumer filtered on that id and stores a CommandUriReceiver under the id in a map;
 * getAsyncReplyFor looks the receiver up there and blocks on it. terminate sets a flag the
 * receivers poll and closes the connection.
 */
package com.evvador.sip.commanduriexecutor.impl;

import com.evvador.commons.jms.connector.JMSConnectorNode;
import com.evvador.commons.jms.execption.JMSConnectorNodeException;
import com.evvador.commons.jms.inteface.IntJMSConnectorNode;
import com.evvador.sip.commanduriexecutor.api.CommandUriTimeoutException;
import com.evvador.sip.commanduriexecutor.api.ICommandUriAsyncExecutor;
import com.evvador.sip.commanduriexecutor.api.ICommandUriGenericReplyReceiver;
import com.evvador.sip.commanduriexecutor.api.ICommandUriReplyReceiver;
import com.evvador.sip.commanduriexecutor.api.InvalidReplyException;
import com.evvador.sip.commanduriexecutor.api.InvalidRequestException;
import com.evvador.sip.resources.api.client.ICommandUri;

import java.util.HashMap;
import java.util.Map;

import javax.jms.Destination;
import javax.jms.MessageConsumer;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CommandUriExecutor implements ICommandUriAsyncExecutor, ICommandUriGenericReplyReceiver {

	private static final Log logger = LogFactory.getLog(CommandUriExecutor.class);

	public final static String commandUriExecutorRequests = "queue:sip.commanduri.requests";
	public final static String commandUriExecutorReplies = "queue:sip.commanduri.replies";

	/**
	 * Reply wait used by the synchronous executor when none is given: 120000 ms, two minutes.
	 */
	static final long DEFAULT_TIMEOUT = 120000L;

	private IntJMSConnectorNode jmsConnector;
	private String providerName;
	private String clientID;
	private String connectionFactory;
	
	private String brokerUrl;
	/**
	 * Passed unchanged to every send; the no-argument constructor leaves them at zero and
	 * brokerUrl null.
	 */
	private int deliveryMode;
	private int priority;
	
	public CommandUriExecutor() {
		super();
	}

	/**
	 * Argument order is brokerUrl, deliveryMode, priority, timeToLive; the factory's own
	 * constructor takes priority before deliveryMode.
	 */
	public CommandUriExecutor(String brokerUrl, int deliveryMode, int priority, long timeToLive) {
		super();
		this.brokerUrl = brokerUrl;
		this.timeToLive = timeToLive;
		this.deliveryMode = deliveryMode;
		this.priority = priority;
	}
	
	@Override
	public void init() throws Exception {
		
		// connect to JMS provider
		connect();
	}
	
	/**
	 * Builds an ActiveMQ connection-factory URI from brokerUrl, opens a connector with auto
	 * acknowledge and keeps provider name and client id for the disconnect log; connector failures
	 * are logged and rethrown as a plain Exception with the same message.
	 */
	private void connect() throws Exception {
		
		try {

			this.connectionFactory = JMSUtils.buildAmqConnectionFactoryURI(brokerUrl);

			jmsConnector = new JMSConnectorNode("CommandUriExecutor", connectionFactory, false, Session.AUTO_ACKNOWLEDGE);
			jmsConnector.connect();

			providerName = jmsConnector.getProviderName();
			// A null client id is stored as an empty string, so the log shows '' instead of null.
			clientID = jmsConnector.getClientID() == null ? "" : jmsConnector.getClientID();

		} catch (JMSConnectorNodeException e) {
			
			logger.error(e.getMessage(), e);
			
			throw new Exception(e.getMessage(), e);
		}
	}

	private void disconnect() {
		
		if (logger.isDebugEnabled()) {
			
			logger.debug("Disconnecting from JMS provider name: '" + providerName + "', client ID: '" + clientID + "'");
		}
		
		// Needs a prior successful connect; before that jmsConnector is still null.
		jmsConnector.close();
	}
	
	/**
	 * Read by each CommandUriReceiver between polls; once true, a pending wait ends and returns
	 * null instead of timing out.
	 */
	boolean terminated = false;

	private long timeToLive;

	@Override
	public void terminate() {

		// Flag first, then close: a receiver that wakes after the close already sees terminated
		// and returns null.
		terminated = true;
		
		disconnect();
	}

	/**
	 * Maps each sent command id to its reply receiver; entries are only added, never removed, so
	 * an id can be sent only once per executor.
	 */
	private Map<String, ICommandUriReplyReceiver> receivers = new HashMap<>();
	
	@Override
	public void executeAsync(ICommandUri cmdUri) throws InvalidRequestException {
		
		// The command id serves as JMS correlation id, reply selector value and map key.
		String correlationId = cmdUri.getCmdId();

		// A command id already sent is refused before anything is sent for it again.
		if (receivers.get(correlationId) != null) {

			throw new InvalidRequestException("Command '" + correlationId +" already sent, please create a new one");
		}

		try {
			TextMessage textMessage = jmsConnector.getSession().createTextMessage(cmdUri.toUriString());

			textMessage.setJMSCorrelationID(correlationId);
			
			jmsConnector.sendMessage(commandUriExecutorRequests.replace("queue:", "queue://"), textMessage, deliveryMode, priority, timeToLive);
	
			Destination commandUriExecutorRepliesDest = jmsConnector.getDestination(commandUriExecutorReplies.replace("queue:", "queue://"));
			
			// quotes inside the id are doubled to keep the selector literal intact
			String selectorId = correlationId == null ? null : correlationId.replace("'", "''");
			
			// Example: an id ab'c gives the selector JMSCorrelationID = 'ab''c', so only the reply
			// to this command reaches this consumer.
			MessageConsumer consumer = jmsConnector.getSession().createConsumer(commandUriExecutorRepliesDest, "JMSCorrelationID = '" + selectorId + "'");

			// create an object with the state to reuse the consumer
			ICommandUriReplyReceiver receiver = new CommandUriReceiver(consumer, this);
			
			// Stored only after the send and the consumer creation succeed, so a failed send
			// leaves the id free to send again.
			receivers.put(correlationId, receiver);

			// returns immediately without consuming...
			return;
			
		} catch (Exception e) {
			
			// Every failure to send reaches the caller as InvalidRequestException wrapping the
			// original.
			throw new InvalidRequestException(e.getMessage(), e);
		}
	}

	@Override
	public ICommandUri getAsyncReplyFor(ICommandUri commandUri, long timeout) throws InvalidRequestException, InvalidReplyException, CommandUriTimeoutException {
		
		String id = commandUri.getCmdId(); 
		
		ICommandUriReplyReceiver receiver = receivers.get(id);
		
		// An id never passed to executeAsync, or one whose send failed, has no receiver.
		if (receiver == null) {

			throw new InvalidRequestException("Command '" + id + "' has not been sent yet, please send it before trying to get a reply...");
		}
		
		// The entry stays in the map, so after a timeout the same receiver can be asked again
		// without resending.
		return receiver.getAsyncReply(timeout);
	}
}
