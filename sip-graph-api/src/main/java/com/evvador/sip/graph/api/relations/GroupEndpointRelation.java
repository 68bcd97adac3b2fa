/*
 * A unique relation named "groupEndpoint". The constructor replaces the class-name default before
 * ARelation derives the relation name.
 */
package com.evvador.sip.graph.api.relations;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GroupEndpointRelation extends ARelation {

	private static final long serialVersionUID = 1L;
	private transient static Log log = LogFactory.getLog(GroupEndpointRelation.class);

	public GroupEndpointRelation(){
		simpleName="groupEndpoint";
	}

	@Override
	public boolean isUnique() {
		return true;
	}

}
