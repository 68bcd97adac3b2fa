/*
 * Serializable header that holds the list of destination URLs for a tracking message;
 * addDestination appends one URL.
 */
package com.evvador.sip.tracker.api;

import com.evvador.sip.resources.api.client.IResourceUrl;

import java.io.Serializable;
import java.util.List;

public interface ITrackingHeader extends Serializable {
	public List<IResourceUrl> getDestinations();

	public void addDestination(IResourceUrl uri);

}
