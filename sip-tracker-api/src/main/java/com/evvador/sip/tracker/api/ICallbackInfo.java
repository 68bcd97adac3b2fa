/*
 * Pairs a callback with a settable flag that says whether it is remotized.
 */
package com.evvador.sip.tracker.api;

public interface ICallbackInfo {
	public ICallback getCallback();

	public void setCallback(ICallback callback);

	public boolean isRemotized();
	
	public void setRemotized(boolean remotized);

}
