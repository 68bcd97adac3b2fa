/*
 * Sets the inherited simpleName to "synonym" when constructed and has isUnique return false, so it
 * differs from most single-valued relations here; otherwise only serialization and logging.
 */
package com.evvador.sip.graph.api.relations;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Relates a resource to another name of it.
 */
public class SynonymRelation extends ARelation {
	private static final long serialVersionUID = 1L;
	private static final transient Log log = LogFactory
			.getLog(SynonymRelation.class);

	public SynonymRelation() {
		simpleName = "synonym";
	}

	@Override
	public boolean isUnique() {
		return false;
	}

}
