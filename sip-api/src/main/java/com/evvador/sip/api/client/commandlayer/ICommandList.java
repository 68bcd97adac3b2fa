package com.evvador.sip.api.client.commandlayer;

import com.evvador.sip.resources.api.IIdentifiableByUri;

/**
 * A command list is a set of ApplicationCommands and a reply that is defined
 * when all the commands in the set are fully consumed or marked as in error.
 * 
 */
public interface ICommandList extends IIdentifiableByUri {

	/**
	 * Handle for waiting on the list's outcome asynchronously.
	 */
	IOutcomeAsync getOutcome();

	/**
	 * Context sent in with the list, as distinct from the outgoing context set on the consumer
	 * side.
	 */
	IContext getCtxIn();
}
