/*
 * Synchronous executor built on the async one: each call sends the command and then blocks on its
 * receiver for the reply. Because sent ids are remembered, one command id cannot be executed twice
 * on the same instance; a second try fails with InvalidRequestException.
 */
package com.evvador.sip.commanduriexecutor.impl;

import com.evvador.sip.commanduriexecutor.api.CommandUriTimeoutException;
import com.evvador.sip.commanduriexecutor.api.ICommandUriSyncExecutor;
import com.evvador.sip.commanduriexecutor.api.InvalidReplyException;
import com.evvador.sip.commanduriexecutor.api.InvalidRequestException;
import com.evvador.sip.resources.api.client.ICommandUri;

public class CommandUriSyncExecutor extends CommandUriExecutor implements ICommandUriSyncExecutor {

	public CommandUriSyncExecutor(String brokerUrl, int deliveryMode, int priority, long timeToLive) {
		
		super(brokerUrl, deliveryMode, priority, timeToLive);
	}

	@Override
	public ICommandUri execute(ICommandUri commandUri) throws InvalidRequestException, InvalidReplyException, CommandUriTimeoutException {
		
		// Waits DEFAULT_TIMEOUT, 120000 ms.
		return execute(commandUri, DEFAULT_TIMEOUT);
	}

	@Override
	public ICommandUri execute(ICommandUri commandUri, long timeout) throws InvalidRequestException, InvalidReplyException, CommandUriTimeoutException {
		
		// send the command via JMS
		executeAsync(commandUri);

		// get the reply synchronously, blocking up to timeout
		return getAsyncReplyFor(commandUri, timeout);
	}
}
