package org.example;

import com.evvador.sip.resources.api.client.IResourceUri;
import com.evvador.sip.resources.api.client.ResourceUriFactory;
import com.evvador.sip.tracker.api.client.ITrackableSimple;
import com.evvador.sip.tracker.api.client.TrackingStep;

/**
 * A caller's simple trackable, of the caller's own package: a body at a step, under its uri.
 */
public class Item implements ITrackableSimple {
	private static final long serialVersionUID = 1L;
	private final IResourceUri uri;
	private final Object body;
	private final TrackingStep step;

	public Item(String uri, Object body, TrackingStep step) {
		this.uri = ResourceUriFactory.getSingleton().newUrl(uri);
		this.body = body;
		this.step = step;
	}

	@Override
	public IResourceUri getUri() {
		return uri;
	}

	@Override
	public Object getBody() {
		return body;
	}

	@Override
	public TrackingStep getTrackingStep() {
		return step;
	}
}
