/*
 * Sends a command URI and waits up to the timeout for a reply, which comes back as a command URI.
 * Consumers match EXECUTE_COMMAND_URI as the command name.
 */
package com.evvador.sip.api.client.commandlayer;

import com.evvador.sip.resources.api.client.ICommandUri;

public interface ICommandUriProducer {

	public final static String EXECUTE_COMMAND_URI = "EXECUTE_COMMAND_URI";
	/**
	 * @param cmdUri
	 * @param timeout
	 * @return
	 */
	ICommandUri sendCommandUriSync(ICommandUri cmdUri, long timeout) throws Exception;


}
