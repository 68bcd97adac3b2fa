/*
 * Builds the connection-factory URI for the JMS connector by appending brokerUrl unchanged,
 * without encoding, after '?brokerURL='.
 */
package com.evvador.sip.commanduriexecutor.impl;

public class JMSUtils {

	/**
	 * Pairs queue and topic kinds with ActiveMQ destination class names.
	 */
	enum AmqDestinationType {

		QUEUE("org.apache.activemq.command.ActiveMQQueue"),
		TOPIC("org.apache.activemq.command.ActiveMQTopic");

		private String amqClassName = null;

		AmqDestinationType(String amqClassName) {

			this.amqClassName = amqClassName;
		}

		public String getAmqClassName() {
			return amqClassName;
		}
	}

	public static String buildAmqConnectionFactoryURI(String brokerUrl) {
		
		return "jmscf://org.apache.activemq.ActiveMQConnectionFactory?brokerURL=" + brokerUrl; 
	}
}
