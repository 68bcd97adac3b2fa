/*
 * A non-unique relation named "hasId". The relation name that drives equality is derived from this
 * string on first use.
 */
package com.evvador.sip.graph.api.relations;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IDRelation extends ARelation {
	private static final long serialVersionUID = 1L;
	private transient static Log log = LogFactory.getLog(IDRelation.class);

	public IDRelation(){
		simpleName="hasId";
	}


	@Override
	public boolean isUnique() {
		return false;
	}

}
