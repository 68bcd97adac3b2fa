/*
 * Adds tracking-step accessors and a tracking-type check on top of StructuralNode. instance takes
 * a node from StructuralNode.instance and builds a TrackingNode from that node's URI alone. All
 * property reads then go through the inherited get.
 */
package com.evvador.sip.tracker.impl;

import com.evvador.sip.graph.api.Properties;
import com.evvador.sip.graph.api.StructuralNode;
import com.evvador.sip.tracker.api.TrackingType;
import com.evvador.sip.tracker.api.client.TrackingStep;

public class TrackingNode extends StructuralNode {
	/**
	 * Wrap a StructuralNode to get convenient tracking methods.
	 *
	 */

	private TrackingNode(StructuralNode n) {
		super(n.getUri());
	}

	public TrackingNode() {}

	protected boolean toBeTracked(TrackingNode trackingNode) throws Exception {
		// Only the IMPLICIT tracking type yields true. A null property makes the switch throw
		// NullPointerException.
		TrackingType trkType = (TrackingType) (trackingNode.get(Properties.trackingType));
		switch (trkType) {
		case IMPLICIT:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Synchronized on the class, so concurrent callers build nodes one at a time.
	 */
	public static synchronized TrackingNode instance(String uri) {
		return new TrackingNode(StructuralNode.instance(uri));
	}

	@Override
	public String toString() {
		return getUri() + " - type=" + get(Properties.type) + " - trkStep:" + getTrackingStep() + "\n";
	}

	public TrackingStep getTrackingStep() {
		try {
			// Failures in the lookup or the cast are logged and turned into null, so callers
			// cannot tell them apart from an unset step.
			return (TrackingStep) get(Properties.trackingStep);
		} catch (Exception e) {
			logger.error("Error while getting tracking step for: " + strUri);
			return null;
		}
	}

	public void setTrackingStep(TrackingStep trackingStep) {
		set(Properties.trackingStep, trackingStep);
	}

}
