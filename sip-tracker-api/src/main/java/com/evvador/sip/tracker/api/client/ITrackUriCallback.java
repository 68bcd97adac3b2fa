/*
 * Callback that receives a resource URI and whether the change was an update or a removal.
 */
package com.evvador.sip.tracker.api.client;

import com.evvador.sip.resources.api.client.IResourceUri;
import com.evvador.sip.tracker.api.ICallback;

public interface ITrackUriCallback extends ICallback {

	public void onCallback(IResourceUri uri, CallbackType cbtype);

}
