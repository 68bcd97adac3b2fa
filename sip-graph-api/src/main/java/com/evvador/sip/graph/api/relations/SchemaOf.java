package com.evvador.sip.graph.api.relations;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Relates a schema to the resources of that schema.
 */
public class SchemaOf extends ARelation {
	private static final long serialVersionUID = 1L;
	private static final transient Log log = LogFactory
			.getLog(SchemaOf.class);

	public SchemaOf() {
		simpleName = "schemaOf";
	}

	@Override
	public boolean isUnique() {
		return false;
	}

}
