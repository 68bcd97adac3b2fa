/*
 * A non-unique relation named "hasConsumer". ARelation turns this simple name into the relation
 * name it uses for equality and hashing.
 */
package com.evvador.sip.graph.api.relations;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ConsumerRelation extends ARelation {

	private static final long serialVersionUID = 1L;
	private static transient Log log = LogFactory.getLog(ConsumerRelation.class);

	public ConsumerRelation() {
		simpleName = "hasConsumer";
	}

	@Override
	public boolean isUnique() {
		return false;
	}

}
