/*
 * Exposes the URI that names an event linked to a trackable element.
 */
package com.evvador.sip.tracker.api.client;

import com.evvador.sip.resources.api.client.IResourceUri;

public interface INotifiableTrackable {
	public  IResourceUri getEventName();
}
