/*
 * A unique relation whose simple name is "listenAt". ARelation lazily turns it into the relation
 * name used for equality and hashing.
 */
package com.evvador.sip.graph.api.relations;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ListeningUriRelation extends ARelation {
	private static final long serialVersionUID = 1L;
	private static final transient Log log = LogFactory
			.getLog(ListeningUriRelation.class);

	public ListeningUriRelation() {
		simpleName = "listenAt";
	}

	@Override
	public boolean isUnique() {
		return true;
	}

}
