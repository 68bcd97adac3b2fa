/*
 * Replacement for the connector interface of the maker's JMS connector library (not in the tree):
 * the members that its callers use.
 */
package com.evvador.commons.jms.inteface;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Session;

import com.evvador.commons.jms.execption.JMSConnectorNodeException;

public interface IntJMSConnectorNode {

	void connect() throws JMSConnectorNodeException;

	void close();

	String getProviderName() throws JMSConnectorNodeException;

	String getClientID() throws JMSConnectorNodeException;

	Session getSession();

	/**
	 * "queue://X" or "topic://X" as a destination of the session.
	 */
	Destination getDestination(String destination) throws JMSException;

	void sendMessage(String destination, Message message, int deliveryMode, int priority, long timeToLive) throws JMSException;
}
