package com.evvador.sip.tracker.api;

/**
 * A registered callback and whether it was registered remotely. Equality and hash rest on the
 * callback alone, so a probe built from the callback finds the stored registration.
 */
public class CallbackInfo implements ICallbackInfo {

	private ICallback callback;
	private boolean remotized;

	public CallbackInfo(ICallback callback) {
		this(callback, false);
	}

	public CallbackInfo(ICallback callback, boolean remotized) {
		this.callback = callback;
		this.remotized = remotized;
	}

	@Override
	public ICallback getCallback() {
		return callback;
	}

	@Override
	public void setCallback(ICallback callback) {
		this.callback = callback;
	}

	@Override
	public boolean isRemotized() {
		return remotized;
	}

	@Override
	public void setRemotized(boolean remotized) {
		this.remotized = remotized;
	}

	@Override
	public int hashCode() {
		return callback == null ? 0 : callback.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof CallbackInfo))
			return false;
		ICallback other = ((CallbackInfo) obj).callback;
		return callback == null ? other == null : callback.equals(other);
	}
}
