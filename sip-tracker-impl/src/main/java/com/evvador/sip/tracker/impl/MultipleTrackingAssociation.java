/*
 * Mutable holder pairing a resource uri and a tracking step with the notification properties
 * collected for it, which addPartialNotif appends one at a time.
 */
package com.evvador.sip.tracker.impl;

import com.evvador.sip.graph.api.client.IProperty;
import com.evvador.sip.resources.api.client.IResourceUri;
import com.evvador.sip.tracker.api.client.IMultipleTrackingAssociation;
import com.evvador.sip.tracker.api.client.TrackingStep;

import java.util.LinkedList;
import java.util.List;

public class MultipleTrackingAssociation implements IMultipleTrackingAssociation {

	private static final long serialVersionUID = 1L;

	private IResourceUri uri;
	
	/**
	 * Starts as an empty list, so addPartialNotif works without a setter call, and insertion order
	 * is kept; after setNotifs(null), addPartialNotif throws NullPointerException.
	 */
	private List<IProperty> notifs = new LinkedList<IProperty>();
	
	private TrackingStep trackingStep;

	public IResourceUri getUri() {
		return uri;
	}

	@Override
	public void setUri(IResourceUri uri) {
		this.uri = uri;
	}

	public List<IProperty> getNotifs() {
		return notifs;
	}

	public void setNotifs(List<IProperty> notifs) {
		this.notifs = notifs;
	}

	public TrackingStep getTrackingStep() {
		return trackingStep;
	}

	public void setTrackingStep(TrackingStep trackingStep) {
		this.trackingStep = trackingStep;
	}

	@Override
	public void addPartialNotif(IProperty notif) {
		this.notifs.add(notif);
	}

}
