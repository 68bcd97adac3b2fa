package com.evvador.sip.action.notifier.client.api;

import com.evvador.sip.tracker.api.client.IBaseActionEvent;

/**
 * The notification methods come from IBaseActionEvent; the implementation sends each one over the
 * JMS connection that connect() opens.
 */
public interface IntActionNotifierDriver extends IBaseActionEvent {

	/**
	 * Connects to the configured ActionNotifier
	 * 
	 * @throws ActionNotifierDriverException
	 */
	public void connect() throws ActionNotifierDriverException;
	
	
	/**
	 * Disconnects from the configured ActionNotifier
	 */
	public void disconnect();

	
	/**
	 * Returns the ConnectionFactory URI (for example, "jmscf://org.apache.activemq.ActiveMQConnectionFactory?brokerURL=vm://broker1").
	 * 
	 * @return The connectionFactoryURI.
	 */	
	public String getConnectionFactoryURI();

	/**
	 * Returns the JMS destination URI (for example, "queue://incomingqueue")
	 * 
	 * @return The JMS destination uri.
	 */
	public abstract String getDestination();
	
}
