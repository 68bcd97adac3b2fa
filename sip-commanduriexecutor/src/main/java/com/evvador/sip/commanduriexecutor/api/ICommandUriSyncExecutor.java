/*
 * Contract for sending a command URI and blocking for its reply, either with a timeout in
 * milliseconds or a default one; init comes before use and terminate ends it.
 */
package com.evvador.sip.commanduriexecutor.api;

import com.evvador.sip.resources.api.client.ICommandUri;

public interface ICommandUriSyncExecutor {


	void init() throws Exception;

	void terminate();

	ICommandUri execute(ICommandUri cmdUri) throws InvalidRequestException, InvalidReplyException, CommandUriTimeoutException;
	
	ICommandUri execute(ICommandUri cmdUri, long timeoutMsec) throws InvalidRequestException, InvalidReplyException, CommandUriTimeoutException;

}
