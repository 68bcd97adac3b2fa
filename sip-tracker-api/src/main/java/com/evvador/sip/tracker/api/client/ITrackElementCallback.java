/*
 * Callback that receives a trackable element and whether it was updated or removed.
 */
package com.evvador.sip.tracker.api.client;

import com.evvador.sip.graph.api.ITrackable;
import com.evvador.sip.tracker.api.ICallback;

public interface ITrackElementCallback extends ICallback {

	public void onCallback(ITrackable trackable, CallbackType cbType);

}
