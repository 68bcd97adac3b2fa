/*
 * Holds the destination URLs of a tracking message; addDestination appends to whichever list is
 * currently set.
 */
package com.evvador.sip.tracker.impl;

import com.evvador.sip.resources.api.client.IResourceUrl;
import com.evvador.sip.tracker.api.ITrackingHeader;

import java.util.LinkedList;
import java.util.List;

public class TrackingHeader implements ITrackingHeader{
	private static final long serialVersionUID = 1L;
	private List<IResourceUrl> destinations = new LinkedList<IResourceUrl>();
	/**
	 * Replaces the list reference itself, so later addDestination calls modify the caller's list.
	 * After a null argument, those calls throw NullPointerException.
	 */
	public void setDestinations(List<IResourceUrl> destinations)	{
		this.destinations = destinations;
		
	}
	@Override
	public List<IResourceUrl> getDestinations() {
		return this.destinations;
	}
	@Override
	public void addDestination(IResourceUrl destination) {
	
		this.destinations.add(destination);
	}
}
