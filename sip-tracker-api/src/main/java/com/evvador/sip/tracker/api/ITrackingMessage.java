/*
 * Serializable envelope that pairs a tracking header with an ITrackable body. addDestination takes
 * a target URL at message level, in addition to the header's own addDestination.
 */
package com.evvador.sip.tracker.api;

import com.evvador.sip.graph.api.ITrackable;
import com.evvador.sip.resources.api.client.IResourceUrl;

import java.io.Serializable;

public interface ITrackingMessage extends Serializable {

	public ITrackingHeader getHeader();

	public void setHeader(ITrackingHeader header);

	public ITrackable getBody();

	public void setBody(ITrackable body);

	public abstract void addDestination(IResourceUrl targetUrl);

}
