/*
 * Takes its simpleName from the runtime class at construction, so it is "ExternalRelation" here
 * and a subclass's own name in a subclass; isUnique returns false.
 */
package com.evvador.sip.graph.api.relations;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExternalRelation extends ARelation {
	private static final long serialVersionUID = 1L;
	private static final transient Log log = LogFactory
			.getLog(ExternalRelation.class);

	public ExternalRelation() {
		simpleName = getClass().getSimpleName();
	}

	@Override
	public boolean isUnique() {
		return false;
	}

}
