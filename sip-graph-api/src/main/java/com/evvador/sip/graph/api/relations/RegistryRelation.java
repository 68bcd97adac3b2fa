/*
 * A non-unique relation whose simple name is the runtime class name, here "RegistryRelation".
 * ARelation derives the relation name from it.
 */
package com.evvador.sip.graph.api.relations;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RegistryRelation extends ARelation {

	private static final long serialVersionUID = 1L;
	private static final transient Log log = LogFactory.getLog(RegistryRelation.class);

	public RegistryRelation() {
		simpleName = getClass().getSimpleName();
	}

	@Override
	public boolean isUnique() {
		return false;
	}

}
