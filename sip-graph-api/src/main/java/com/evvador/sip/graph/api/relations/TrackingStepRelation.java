/*
 * Sets the inherited simpleName to "trackingStep" when constructed and has isUnique return true;
 * the serial version and logger are the only other members of the class.
 */
package com.evvador.sip.graph.api.relations;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The tracking step a node has reached.
 */
public class TrackingStepRelation extends ARelation {
	private static final long serialVersionUID = 1L;
	private static final transient Log log = LogFactory
			.getLog(TrackingStepRelation.class);

	public TrackingStepRelation() {
		simpleName = "trackingStep";
	}

	@Override
	public boolean isUnique() {
		return true;
	}

}
