/*
 * A non-unique relation named "instanceOf". ARelation derives the relation name used for equality
 * and hashing from this string.
 */
package com.evvador.sip.graph.api.relations;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class InstanceOfRelation extends ARelation {
	private static final long serialVersionUID = 1L;
	private transient static Log log = LogFactory
			.getLog(InstanceOfRelation.class);
	
	public InstanceOfRelation(){
		simpleName="instanceOf";
	}

	@Override
	public boolean isUnique() {
		return false;
	}

}
