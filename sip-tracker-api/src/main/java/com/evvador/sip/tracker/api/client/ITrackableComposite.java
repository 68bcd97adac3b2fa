/*
 * Trackable that has a list of simple trackable children and a parent that is identified by a URI.
 */
package com.evvador.sip.tracker.api.client;

import com.evvador.sip.resources.api.IIdentifiableByUri;

import java.util.List;

public interface ITrackableComposite extends ITrackableSimple {
	public List<ITrackableSimple> getChildren();

	public IIdentifiableByUri getParent();
}
