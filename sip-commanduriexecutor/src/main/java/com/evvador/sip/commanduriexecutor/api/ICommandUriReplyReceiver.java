/*
 * Blocks for up to timeoutMsec for one pending reply and returns it as a command URI.
 */
package com.evvador.sip.commanduriexecutor.api;

import com.evvador.sip.resources.api.client.ICommandUri;

public interface ICommandUriReplyReceiver {

	ICommandUri getAsyncReply(long timeoutMsec) throws InvalidRequestException, InvalidReplyException, CommandUriTimeoutException;
	
}
