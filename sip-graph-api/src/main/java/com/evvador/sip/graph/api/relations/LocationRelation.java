/*
 * A non-unique relation named "locatedAt". ARelation derives the relation name used for equality
 * and hashing from this string.
 */
package com.evvador.sip.graph.api.relations;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LocationRelation extends ARelation {
	private static final long serialVersionUID = 1L;
	private static final transient Log log = LogFactory.getLog(LocationRelation.class);

	public LocationRelation() {
		simpleName = "locatedAt";
	}

	@Override
	public boolean isUnique() {
		return false;
	}

}
