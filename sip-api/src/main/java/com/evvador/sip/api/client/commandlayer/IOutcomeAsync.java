package com.evvador.sip.api.client.commandlayer;

import com.evvador.sip.api.client.commandlayer.exceptions.ElementNotFoundException;
import com.evvador.sip.basicutils.exceptions.TimeoutException;
import com.evvador.sip.resources.api.client.IResourceUri;
import com.evvador.sip.tracker.api.client.ITrackableSimple;

import java.util.List;

/**
 * Asynchronous counterpart of IOutcome. Getters either wait up to a timeout and throw
 * TimeoutException, or are AsIs variants that return the current state.
 */
public interface IOutcomeAsync extends ITrackableSimple, IGenericOutcome {

	/**
	 * chek if the reply is ready (it has is state set to COMPLETED)
	 * 
	 * @return 
	 */
	public boolean isReady();

	public RequestStatus getStatus(long timeoutInSeconds)
			throws TimeoutException;

	public Severity getSeverity(long timeoutInSeconds) throws TimeoutException;

	/**
	 * Lookup by name can also throw ElementNotFoundException, while the URI overload below
	 * declares only TimeoutException.
	 */
	public ICommandListReply getCommandListReplyWaitingCompletion(
			String senderName, long timeoutInSeconds)
			throws ElementNotFoundException, TimeoutException;

	public ICommandListReply getCommandListReplyWaitingCompletion(
			IResourceUri remoteCallee, long timeoutInSplits)
			throws TimeoutException;

	public List<ICommandListReply> getCommandListReplies(long timeoutInSeconds)
			throws TimeoutException;

	/**
	 * Returns the reply in its present state without waiting for completion.
	 */
	public ICommandListReply getCommandListReplyAsIs(String senderName)
			throws ElementNotFoundException;

	public ICommandListReply getCommandListReplyAsIs(IResourceUri remoteCallee);

	public ICommandReply getCommandReplyWaitingCompletion(String name,
			long timeoutInSeconds) throws ElementNotFoundException,
			TimeoutException;

	public ICommandReply getCommandReplyWaitingCompletion(
			IResourceUri replyingComponentUri, long timeoutInSeconds)
			throws TimeoutException;

	public List<IReply> getMatchingReplies(String expression, long timeoutInSeconds)
			throws ElementNotFoundException, TimeoutException;

	/**
	 * helper method to skip break a sip invocation chain when one component in
	 * the chain has completed the commandList
	 * 
	 * @return
	 */
	public IOutcome getOutcomeWait();

	/**
	 * helper method to skip break a sip invocation chain when one component in
	 * the chain has completed the commandList, it return null if a timeout
	 * occurrs
	 * 
	 * @return
	 * @throws TimeoutException
	 */
	public IOutcome getOutcomeWaitingCompletion(long timeoutInSeconds)
			throws TimeoutException ;

}
