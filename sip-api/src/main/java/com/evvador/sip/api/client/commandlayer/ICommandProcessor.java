package com.evvador.sip.api.client.commandlayer;

import com.evvador.sip.basicutils.IProcessor;
import com.evvador.sip.basicutils.exceptions.ProcessorException;

/**
 * Entry point for a consumer receiving a command list. A reply is expected for the list.
 */
public interface ICommandProcessor extends IProcessor{

	/**
	 * This method is called when a remote application request the execution of a command. </br> The system must execute the command and send a reply to the commandlist.
	 * 
	 * @param cmdList
	 *            - a CommandList
	 * @throws ProcessorException
	 */
	void onCommandRequest(ICommandListConsumerSide cmdList) throws ProcessorException;

}
