/*
 * Sets the inherited simpleName to "actionPhaseRelation" when constructed and has isUnique return
 * true; the serial version and logger are the only other members.
 */
package com.evvador.sip.graph.api.relations;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * An attribute of a notified action.
 */
public class ActionPhaseRelation extends ARelation {
	private static final long serialVersionUID = 1L;
	private static final transient Log log = LogFactory
			.getLog(ActionPhaseRelation.class);

	public ActionPhaseRelation() {
		simpleName = "actionPhaseRelation";
	}

	@Override
	public boolean isUnique() {
		return true;
	}

}
