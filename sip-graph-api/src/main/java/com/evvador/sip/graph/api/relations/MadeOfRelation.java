/*
 * A non-unique relation named "madeOf". ARelation derives the relation name behind equality from
 * this string.
 */
package com.evvador.sip.graph.api.relations;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MadeOfRelation extends ARelation {
	private static final long serialVersionUID = 1L;
	private static final transient Log log = LogFactory.getLog(MadeOfRelation.class);

	public MadeOfRelation(){
		simpleName="madeOf";
	}

	@Override
	public boolean isUnique() {
		return false;
	}
	

}
