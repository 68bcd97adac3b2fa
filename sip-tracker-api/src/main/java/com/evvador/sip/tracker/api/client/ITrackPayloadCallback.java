/*
 * Callback that receives a raw payload object, with no change kind attached.
 */
package com.evvador.sip.tracker.api.client;

import com.evvador.sip.tracker.api.ICallback;

public interface ITrackPayloadCallback extends ICallback {

	public void onCallback(Object payload);

}
