/*
 * Value object that links a resource URI, through a relation, to a body value and tags the link
 * with a tracking step. It can be passed anywhere an ITrackable or ITrackingAssociation is
 * expected. Only getters, setters and toString are present, and toString prints the body under the
 * label "value".
 */
package com.evvador.sip.tracker.impl;

import com.evvador.sip.basicutils.VolatileKnowledge;
import com.evvador.sip.graph.api.ITrackable;
import com.evvador.sip.graph.api.client.IRelation;
import com.evvador.sip.resources.api.client.IResourceUri;
import com.evvador.sip.tracker.api.client.ITrackingAssociation;
import com.evvador.sip.tracker.api.client.TrackingStep;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TrackingAssociation implements ITrackable, ITrackingAssociation {
    private static final long serialVersionUID = 1L;

    /**
     * The logger is static, so it is never part of an instance's serialized state, whatever the
     * transient marker says.
     */
    private final static transient Log log = LogFactory.getLog(TrackingAssociation.class);

	private IResourceUri uri;
	private Object body;
	
	private IRelation relation;
	@VolatileKnowledge
	private TrackingStep trackingStep;

	/**
	 * Leaves every field null; the setters must fill them.
	 */
	public TrackingAssociation() {
		
	}
	public Object getBody() {
		return body;
	}
	
	public void setBody(Object body) {
		this.body = body;
	}
	
	/**
	 * The value argument is stored as the body that getBody returns.
	 */
	public TrackingAssociation(IResourceUri uri, IRelation relation, Object value,TrackingStep trackingStep) {
		this.uri = uri;
		this.relation = relation;
		this.body = value;
		this.trackingStep = trackingStep;
	}


	public IResourceUri getUri() {
		return uri;
	}


	public void setUri(IResourceUri uri) {
		this.uri = uri;
	}

	public TrackingStep getTrackingStep() {
		return trackingStep;
	}
	public void setTrackingStep(TrackingStep trackingStep) {
		this.trackingStep = trackingStep;
	}
	public IRelation getRelation() {
		return relation;
	}

	public void setRelation(IRelation relation) {
		this.relation = relation;
	}
	
	@Override
	public String toString() {
		return "TrackingAssociation [uri=" + uri + ", value=" + body
				+ ", relation=" + relation + ", trackingStep=" + trackingStep
				+ "]";
	}

}
