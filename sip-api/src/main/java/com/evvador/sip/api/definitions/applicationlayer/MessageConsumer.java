/*
 * Base class for message listeners. Its start and stop do nothing unless overridden, and
 * subclasses must handle each message in onMessage and supply their subscription.
 */
package com.evvador.sip.api.definitions.applicationlayer;

import com.evvador.sip.basicutils.IProcessor;
import com.evvador.sip.basicutils.exceptions.ProcessorException;
import com.evvador.sip.utils.api.client.core.IListener;
import com.evvador.sip.utils.api.client.core.IService;
import com.evvador.sip.utils.api.client.core.ISubscription;

public abstract class MessageConsumer implements IListener, IService, IProcessor
{	
	public void start()
	{
		
	}
	
	public void stop() 
	{
		
	}
	
	public abstract Object onMessage(final Object _message) throws ProcessorException;
	
	public abstract ISubscription getSubscription();
	
}
