package com.evvador.sip.commanduriexecutor.api;

import com.evvador.sip.resources.api.client.ICommandUri;

/**
 * CommandUriExecutor finds the receiver by the command id, so another object with the same id
 * reaches the same reply.
 */
public interface ICommandUriGenericReplyReceiver {

	/**
	 * Call the method {@link ICommandUriReplyReceiver#getAsyncReply(long)} on the underlying reply receiver
	 * 
	 * @param originalCommandUri request that was passed to executeAsync()
	 * @param timeoutMsec time in msec to wait for the reply
	 */
	ICommandUri getAsyncReplyFor(final ICommandUri originalCommandUri, final long timeoutMsec) throws InvalidRequestException, InvalidReplyException, CommandUriTimeoutException;

}
