/*
 * A non-unique relation whose simple name is fixed, so its relation name, and with it equality and
 * hashing, depends on that fixed name rather than the class name.
 */
package com.evvador.sip.graph.api.relations;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EntryPointRelation extends ARelation {
	private static final long serialVersionUID = 1L;
	private transient static Log log = LogFactory
			.getLog(EntryPointRelation.class);
	
	public EntryPointRelation(){
		// Replaces the class-name default. Relation-name derivation uses "entryPoint".
		simpleName="entryPoint";
	}

	@Override
	public boolean isUnique() {
		// Constant for every instance; no field affects it.
		return false;
	}
	

}
