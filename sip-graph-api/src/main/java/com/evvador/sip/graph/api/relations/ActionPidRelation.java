/*
 * Sets the inherited simpleName to "actionPidRelation" when constructed and has isUnique return
 * true; the serial version and logger are the only other members.
 */
package com.evvador.sip.graph.api.relations;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * An attribute of a notified action.
 */
public class ActionPidRelation extends ARelation {
	private static final long serialVersionUID = 1L;
	private static final transient Log log = LogFactory
			.getLog(ActionPidRelation.class);

	public ActionPidRelation() {
		simpleName = "actionPidRelation";
	}

	@Override
	public boolean isUnique() {
		return true;
	}

}
