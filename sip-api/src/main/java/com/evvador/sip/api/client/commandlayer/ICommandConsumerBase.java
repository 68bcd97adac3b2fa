package com.evvador.sip.api.client.commandlayer;

import com.evvador.sip.basicutils.exceptions.ProcessorException;
import com.evvador.sip.resources.api.client.IResourceUrl;
import com.evvador.sip.utils.api.client.core.IListener;
import com.evvador.sip.utils.api.client.core.ISubscription;

/**
 * This interface represents a Component that can execute commands when requested to by a CommandProducer
 */
public interface ICommandConsumerBase extends IListener, ICommandProcessor {

	/**
	 * AbstractUriServiceBase uses this URL as the source of its execution notifications.
	 */
	IResourceUrl getInternalUrl();

	void setInternalUrl(IResourceUrl internalUrl);


	/**
	 * This method is called when a remote application request the execution of a command. </br> The system must execute the command and send a reply to the commandlist.
	 * 
	 * @param cmdList
	 *            - a CommandList
	 * @throws ProcessorException
	 */
	@Override
	void onCommandRequest(ICommandListConsumerSide cmdList) throws ProcessorException;


	/**
	 * AbstractServiceBase derives its job type from this subscription's base URI, so it must be
	 * set before the job type is first read.
	 */
	@Override
	ISubscription getSubscription();



}
