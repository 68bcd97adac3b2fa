/*
 * Sets the inherited simpleName to "status" when constructed and has isUnique return true; the
 * serial version and logger are the only other members.
 */
package com.evvador.sip.graph.api.relations;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StatusRelation extends ARelation {
	private static final long serialVersionUID = 1L;
	private static final transient Log log = LogFactory
			.getLog(StatusRelation.class);

	public StatusRelation() {
		simpleName = "status";
	}

	@Override
	public boolean isUnique() {
		return true;
	}

}
