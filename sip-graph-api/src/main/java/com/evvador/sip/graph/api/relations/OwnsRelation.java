/*
 * A non-unique relation named "owns". ARelation derives the relation name behind equality from
 * this string.
 */
package com.evvador.sip.graph.api.relations;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OwnsRelation extends ARelation {
	private static final long serialVersionUID = 1L;
	private static final transient Log log = LogFactory.getLog(OwnsRelation.class);

	public OwnsRelation(){
		simpleName="owns";
	}

	@Override
	public boolean isUnique() {
		return false;
	}
	

}
