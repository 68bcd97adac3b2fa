/*
 * A unique relation with the simple name "clusteredEndpoint". The constructor sets it over
 * ARelation's default, which is the class name.
 */
package com.evvador.sip.graph.api.relations;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ClusteredEndpointRelation extends ARelation {

	private static final long serialVersionUID = 1L;
	private transient static Log log = LogFactory.getLog(ClusteredEndpointRelation.class);
	
	public ClusteredEndpointRelation() {
		simpleName="clusteredEndpoint";
	}

	@Override
	public boolean isUnique() {
		return true;
	}

}
