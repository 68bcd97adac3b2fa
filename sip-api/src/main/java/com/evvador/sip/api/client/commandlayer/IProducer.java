/*
 * Sends a command under a usage name and EIP in one of four ways: fire-and-forget, blocking
 * request-reply bounded in seconds, async returning an IOutcomeAsync, or async that also hands
 * replies to an IProducerOutcomeCallback.
 */
package com.evvador.sip.api.client.commandlayer;

import com.evvador.sip.api.definitions.applicationlayer.DispatchException;
import com.evvador.sip.resources.api.client.IResourceUri;

public interface IProducer  {

	public String getUsageName();

	public EIP getEip();

	public void sendFireAndForget() throws DispatchException;

	/**
	 * The declared OutcomeTimeoutException exposes an IOutcomeAsync through getOutcome.
	 */
	public IOutcome sendRequestReply(long timeoutInSeconds) throws DispatchException, OutcomeTimeoutException;

	public IOutcomeAsync sendAsync() throws DispatchException;

	public IOutcomeAsync sendAsyncOnReplyInvoke(IProducerOutcomeCallback callback) throws DispatchException;

	public IResourceUri getSenderUri();
	
}
