/*
 * Callback passed to sendAsyncOnReplyInvoke; onOutcome receives one IReply.
 */
package com.evvador.sip.api.client.commandlayer;

public interface IProducerOutcomeCallback {

	public void onOutcome(IReply reply);
	
}
