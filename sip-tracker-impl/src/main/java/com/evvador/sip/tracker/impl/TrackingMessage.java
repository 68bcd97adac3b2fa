/*
 * Pairs a tracking header with a trackable body. The header starts as a fresh TrackingHeader, so
 * addDestination works before any setHeader call.
 */
package com.evvador.sip.tracker.impl;

import com.evvador.sip.graph.api.ITrackable;
import com.evvador.sip.resources.api.client.IResourceUrl;
import com.evvador.sip.tracker.api.ITrackingHeader;
import com.evvador.sip.tracker.api.ITrackingMessage;

public class TrackingMessage implements ITrackingMessage {
	private static final long serialVersionUID = 1L;
	private ITrackingHeader header = new TrackingHeader();
	private ITrackable body;

	@Override
	public ITrackingHeader getHeader() {
		return header;
	}

	public void setHeader(ITrackingHeader header) {
		this.header = header;
	}

	@Override
	public void setBody(ITrackable body) {
		this.body = body;
	}

	@Override
	public ITrackable getBody() {
		return body;
	}

	@Override
	public void addDestination(IResourceUrl destinationId) {
		// Destinations are kept only in the header, so a later setHeader discards the destinations
		// added before it.
		this.header.addDestination(destinationId);
	}
}
