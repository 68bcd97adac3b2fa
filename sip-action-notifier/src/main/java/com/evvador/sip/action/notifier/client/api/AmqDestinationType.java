/*
 * Lists the JMS destination kinds QUEUE and TOPIC, each holding the ActiveMQ destination class
 * name that getAmqClassName returns.
 */
package com.evvador.sip.action.notifier.client.api;

public enum AmqDestinationType {

	QUEUE ("org.apache.activemq.command.ActiveMQQueue"), 
	TOPIC ("org.apache.activemq.command.ActiveMQTopic");

	private String amqClassName = null;

	private AmqDestinationType(String amqClassName) {
		this.amqClassName = amqClassName;
	}

	public String getAmqClassName() {
		return amqClassName;
	}
	
}
