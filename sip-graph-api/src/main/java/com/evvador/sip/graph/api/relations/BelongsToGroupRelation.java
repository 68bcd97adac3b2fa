/*
 * A unique relation named "belongsToGroup". The constructor replaces the class-name default, so
 * ARelation derives the relation name from this string.
 */
package com.evvador.sip.graph.api.relations;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BelongsToGroupRelation extends ARelation {
	private static final long serialVersionUID = 1L;
	private transient static Log log = LogFactory
			.getLog(BelongsToGroupRelation.class);
	
	public BelongsToGroupRelation(){
		simpleName="belongsToGroup";
	}

	@Override
	public boolean isUnique() {
		return true;
	}
	

}
