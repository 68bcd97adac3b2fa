package com.evvador.sip.graph.api.relations;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The value of a node; StructuralNode reads its inverse as "<hasValue".
 */
public class ValueRelation extends ARelation {
	private static final long serialVersionUID = 1L;
	private static final transient Log log = LogFactory
			.getLog(ValueRelation.class);

	public ValueRelation() {
		simpleName = "hasValue";
	}

	@Override
	public boolean isUnique() {
		return true;
	}

}
