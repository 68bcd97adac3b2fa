/*
 * A non-unique relation named "belongsToCluster". The constructor replaces the class-name default,
 * so ARelation derives the relation name from this string.
 */
package com.evvador.sip.graph.api.relations;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BelongsToClusterRelation extends ARelation {
	private static final long serialVersionUID = 1L;
	private transient static Log log = LogFactory
	.getLog(BelongsToClusterRelation.class);
	
	public BelongsToClusterRelation(){
		simpleName="belongsToCluster";
	}

	@Override
	public boolean isUnique() {
		return false;
	}
	

}
