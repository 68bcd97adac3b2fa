/*
 * Holds a broker URL and send settings and hands out sync or async executors that share them; each
 * getter returns a new, unconnected instance that the caller must init and later terminate.
 */
package com.evvador.sip.commanduriexecutor.impl;

import com.evvador.sip.basicutils.ServicesSelectorBase;
import com.evvador.sip.commanduriexecutor.api.ICommandUriAsyncExecutor;
import com.evvador.sip.commanduriexecutor.api.ICommandUriSyncExecutor;

import javax.jms.DeliveryMode;
import javax.jms.Message;

public class CommandUriExecutorFactory {

	/**
	 * Runs ServicesSelectorBase.initSipServices once, when the class loads, before any factory
	 * exists.
	 */
	static
	   {
		ServicesSelectorBase.initSipServices();
	   }

	
	private String brokerUrl;
	private int priority;
	private int deliveryMode;
	private long timeToLive;

	public CommandUriExecutorFactory(String brokerUrl, int priority, int deliveryMode, long timeToLive) {
		super();
		this.brokerUrl = brokerUrl;
		this.priority = priority;
		this.deliveryMode = deliveryMode;
		this.timeToLive = timeToLive;
	}

	public static CommandUriExecutorFactory getFactory(String brokerUrl) {
		// Default time to live is 24*3600*1000 = 86400000 ms, one day, with persistent delivery
		// and the JMS default priority.
		return new CommandUriExecutorFactory(brokerUrl, Message.DEFAULT_PRIORITY, DeliveryMode.PERSISTENT, 24*3600*1000);
	}

	public static CommandUriExecutorFactory getFactory(String brokerUrl, long timeToLive) {
		return new CommandUriExecutorFactory(brokerUrl, Message.DEFAULT_PRIORITY, DeliveryMode.PERSISTENT, timeToLive);
	}

	public static CommandUriExecutorFactory getFactory(String brokerUrl, int priority, int deliveryMode, long timeToLive) {
		return new CommandUriExecutorFactory(brokerUrl, priority, deliveryMode, timeToLive);
	}

	public ICommandUriSyncExecutor getCommandUriSyncExecutor() {
		// Executors take deliveryMode before priority, the reverse of this factory's constructor.
		return new CommandUriSyncExecutor(brokerUrl, deliveryMode, priority, timeToLive);
	}
	
	public ICommandUriAsyncExecutor getCommandUriAsyncExecutor() {
		return new CommandUriExecutor(brokerUrl, deliveryMode, priority, timeToLive);
	}
	
}
