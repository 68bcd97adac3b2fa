/*
 * Replacement for the connector of the maker's JMS connector library (not in the tree), written
 * over plain javax.jms. The connection factory URI has the form
 * jmscf://<ConnectionFactory class>?brokerURL=<url>; the class (ActiveMQ's) does the JMS work.
 */
package com.evvador.commons.jms.connector;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageProducer;
import javax.jms.Session;

import com.evvador.commons.jms.execption.JMSConnectorNodeException;
import com.evvador.commons.jms.inteface.IntJMSConnectorNode;

public class JMSConnectorNode implements IntJMSConnectorNode {

	private static final String SCHEME = "jmscf://";

	private final String name;
	private final String connectionFactoryUri;
	private final boolean transacted;
	private final int acknowledgement;
	private String sendDestination;

	private Connection connection;
	private Session session;

	public JMSConnectorNode(String name, String connectionFactoryUri, boolean transacted, int acknowledgement) {
		this.name = name;
		this.connectionFactoryUri = connectionFactoryUri;
		this.transacted = transacted;
		this.acknowledgement = acknowledgement;
	}

	public void setSendDestinationString(String destination) {
		this.sendDestination = destination;
	}

	@Override
	public void connect() throws JMSConnectorNodeException {
		try {
			if (!connectionFactoryUri.startsWith(SCHEME))
				throw new IllegalArgumentException("Not a " + SCHEME + " URI: " + connectionFactoryUri);
			String rest = connectionFactoryUri.substring(SCHEME.length());
			int q = rest.indexOf('?');
			String className = q < 0 ? rest : rest.substring(0, q);
			ConnectionFactory cf = (ConnectionFactory) Class.forName(className).getDeclaredConstructor().newInstance();
			if (q >= 0) {
				for (String param : rest.substring(q + 1).split("&")) {
					String[] kv = param.split("=", 2);
					String setter = "set" + Character.toUpperCase(kv[0].charAt(0)) + kv[0].substring(1);
					cf.getClass().getMethod(setter, String.class).invoke(cf, kv[1]);
				}
			}
			connection = cf.createConnection();
			connection.start();
			session = connection.createSession(transacted, acknowledgement);
		} catch (Exception e) {
			close();
			throw new JMSConnectorNodeException(name + ": cannot connect through " + connectionFactoryUri + ": " + e.getMessage(), e);
		}
	}

	@Override
	public void close() {
		if (connection != null) {
			try {
				connection.close();
			} catch (JMSException e) {
				// the connection is gone either way
			}
		}
		connection = null;
		session = null;
	}

	@Override
	public String getProviderName() throws JMSConnectorNodeException {
		try {
			return connection.getMetaData().getJMSProviderName();
		} catch (JMSException e) {
			throw new JMSConnectorNodeException(e.getMessage(), e);
		}
	}

	@Override
	public String getClientID() throws JMSConnectorNodeException {
		try {
			return connection.getClientID();
		} catch (JMSException e) {
			throw new JMSConnectorNodeException(e.getMessage(), e);
		}
	}

	@Override
	public Session getSession() {
		return session;
	}

	@Override
	public Destination getDestination(String destination) throws JMSException {
		if (destination.startsWith("topic://"))
			return session.createTopic(destination.substring("topic://".length()));
		if (destination.startsWith("queue://"))
			return session.createQueue(destination.substring("queue://".length()));
		throw new JMSException("Neither queue:// nor topic://: " + destination);
	}

	public Message newMessage(String text) throws JMSException {
		if (session == null)
			throw new JMSException(name + " is not connected");
		return session.createTextMessage(text);
	}

	/**
	 * Sends to the destination set by setSendDestinationString.
	 */
	public void sendMessage(Message message) throws JMSException {
		sendMessage(sendDestination, message, Message.DEFAULT_DELIVERY_MODE, Message.DEFAULT_PRIORITY, Message.DEFAULT_TIME_TO_LIVE);
	}

	@Override
	public void sendMessage(String destination, Message message, int deliveryMode, int priority, long timeToLive) throws JMSException {
		if (session == null)
			throw new JMSException(name + " is not connected");
		MessageProducer producer = session.createProducer(getDestination(destination));
		try {
			producer.send(message, deliveryMode, priority, timeToLive);
			if (transacted)
				session.commit();
		} finally {
			producer.close();
		}
	}
}
