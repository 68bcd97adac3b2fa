package com.evvador.sip.api.client.commandlayer;

import com.evvador.sip.api.client.commandlayer.exceptions.ElementNotFoundException;
import com.evvador.sip.basicutils.exceptions.TimeoutException;
import com.evvador.sip.graph.api.client.IRelation;
import com.evvador.sip.resources.api.client.IResourceUri;

/**
 * Adds waiting lookups that take an IRelation besides the name or URI. The javadocs state these
 * may also return replies from the originating environment.
 */
public interface IOutcomeAsyncExtended extends IOutcomeAsync{

	/**
	 * same as {@link IOutcomeAsync#getCommandListReplyWaitingCompletion(String, long)}, but 
	 * potentially returns also local replies (replies from components from the same environment
	 * from which the initial invocation originates from)
	 * 
	 * @param senderName
	 * @param timeoutInSplits
	 * @param relation
	 * @return
	 * @throws ElementNotFoundException
	 * @throws TimeoutException
	 */
	public ICommandListReply getCommandListReplyWaiting(String senderName,
			long timeoutInSplits, IRelation relation)
			throws ElementNotFoundException, TimeoutException;

	/**
	 * 
	 * same as {@link IOutcomeAsync#getCommandListReplyWaitingCompletion(IResourceUri, long)}, ,
	 * but potentially returns also local replies (replies from components from the same environment
	 * from which the initial invocation originates from)
	 * 
	 * @param remoteCallee
	 * @param timeoutInSplits
	 * @param relation
	 * @return
	 * @throws TimeoutException
	 */
	public ICommandListReply getCommandListReplyWaiting(IResourceUri remoteCallee,
			long timeoutInSplits, IRelation relation) throws TimeoutException;

}
