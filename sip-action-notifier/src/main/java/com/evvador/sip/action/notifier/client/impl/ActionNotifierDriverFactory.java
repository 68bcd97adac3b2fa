package com.evvador.sip.action.notifier.client.impl;

import com.evvador.sip.action.notifier.client.api.ActionNotifierDriverException;
import com.evvador.sip.action.notifier.client.api.AmqDestinationType;
import com.evvador.sip.action.notifier.client.api.IntActionNotifierDriver;
import com.evvador.sip.action.notifier.client.api.IntActionNotifierDriverFactory;
import com.evvador.sip.basicutils.ServicesSelectorBase;

import java.text.MessageFormat;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ActionNotifierDriverFactory implements IntActionNotifierDriverFactory{

	private static final Log logger = LogFactory.getLog(ActionNotifierDriverFactory.class);

	static{
		// This block precedes the SINGLETONE field, so the services are initialized before the
		// instance is built.
		ServicesSelectorBase.initSipServices();
	}

	private static final String AMQ_CONNECTION_FACTORY_URI_PATTERN = "jmscf://org.apache.activemq.ActiveMQConnectionFactory?brokerURL={0}";
	private static final MessageFormat AMQ_CONNECTION_FACTORY_URI_FMT = new MessageFormat(AMQ_CONNECTION_FACTORY_URI_PATTERN);
		
	private static final String AMQ_DEFAULT_TOPIC_NAME = "VirtualTopic.ServiceActionEvent";
	
	/**
	 * Created during class initialization, and getSingleton returns only this instance.
	 */
	private static final IntActionNotifierDriverFactory SINGLETONE = new ActionNotifierDriverFactory();
	private ActionNotifierDriverFactory(){}
	public static IntActionNotifierDriverFactory getSingleton(){
		return SINGLETONE;
	}
	
	@Override
	public IntActionNotifierDriver createAmqActionNotifierDriver(String brokerURL) throws ActionNotifierDriverException {
		return  createAmqActionNotifierDriver(brokerURL, AMQ_DEFAULT_TOPIC_NAME , AmqDestinationType.TOPIC);
	}

	
	//private
	private IntActionNotifierDriver  createAmqActionNotifierDriver(String brokerURL, String destinationName, AmqDestinationType destinationType) throws ActionNotifierDriverException {

		if (logger.isInfoEnabled()){
			// The logged destination is built the same way as in buildAmqDestination.
			logger.info("Created Amq ActionNotifier Driver using brokerURL='" + brokerURL 
					+ "' and destination='" + destinationType.name().toLowerCase() + "://" + destinationName + "'");
		}
		
		String connectionFactoryURI = buildAmqConnectionFactoryURI(brokerURL);
		// Each call returns a new, unconnected driver; the singleton holds no driver state.
		String destination = buildAmqDestination(destinationName, destinationType);
		return new ActionNotifierDriver(connectionFactoryURI, destination);
	}
	
	//private
	private String buildAmqConnectionFactoryURI(String brokerURL) throws ActionNotifierDriverException {
		// MessageFormat writes a null brokerURL as the text null rather than failing.
		return AMQ_CONNECTION_FACTORY_URI_FMT.format(new String[] {brokerURL});
	}

	//private
	private String buildAmqDestination(String destinationName, AmqDestinationType destinationType) {
		return destinationType.name().toLowerCase() + "://" + destinationName;
	}
}
