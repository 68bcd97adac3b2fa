package com.evvador.sip.commanduriexecutor.api;

import com.evvador.sip.resources.api.client.ICommandUri;

public interface ICommandUriAsyncExecutor extends ICommandUriGenericReplyReceiver {


	/**
	 * Must run before executeAsync; CommandUriExecutor opens the JMS connection here.
	 */
	void init() throws Exception;

	/**
	 * Stops any pending reply waits, then closes the connection, so it needs init to have run.
	 */
	void terminate();

	/**
	 * Execute the command passed as parameter (via message broker) without waiting for the reply.
	 * <p>
	 * Use method {@link #getAsyncReplyFor(ICommandUri, long)} to retrieve the reply.
	 * 
	 * @param cmdUri	the command to be executed (typically an MRU set request)
	 * @throws InvalidRequestException
	 */
	void executeAsync(final ICommandUri cmdUri) throws InvalidRequestException;

}
