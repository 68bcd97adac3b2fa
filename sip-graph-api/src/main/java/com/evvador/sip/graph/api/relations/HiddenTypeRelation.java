/*
 * A unique relation whose simple name is "consumerClassname" rather than the class name. Equality
 * and hashing follow the relation name derived from it.
 */
package com.evvador.sip.graph.api.relations;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HiddenTypeRelation extends ARelation {

	private static final long serialVersionUID = 1L;
	private transient static Log log = LogFactory.getLog(HiddenTypeRelation.class);

	public HiddenTypeRelation() {
		simpleName = "consumerClassname";
	}

	@Override
	public boolean isUnique() {
		return true;
	}

}
