/*
 * A unique relation whose simple name is "spengCluster" rather than the class name. ARelation's
 * relation name, equality and hash follow that string.
 */
package com.evvador.sip.graph.api.relations;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BelongsToSipClusterRelation extends ARelation {

	private static final long serialVersionUID = 1L;
	private transient static Log log = LogFactory.getLog(BelongsToSipClusterRelation.class);

	public BelongsToSipClusterRelation() {
		simpleName = "spengCluster";
	}
	
	@Override
	public boolean isUnique() {
		return true;
	}

}
