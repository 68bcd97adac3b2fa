/*
 * Callback that reports a registered SIP name and a focus, which is one of payload, element or
 * URI.
 */
package com.evvador.sip.tracker.api.client;

import com.evvador.sip.tracker.api.ICallback;

public interface IRemoteTrackerCallback extends ICallback {

	public enum CallbackFocus {
		PAYLOAD, ELEMENT, URI
	}

	CallbackFocus getCallbackFocus();

	String getRegisteredSip();

}
