/*
 * A unique relation named "mainEndpoint". The constructor replaces the class-name default before
 * ARelation derives the relation name.
 */
package com.evvador.sip.graph.api.relations;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MainEndpointRelation extends ARelation {
	private static final long serialVersionUID = 1L;
	private static final transient Log log = LogFactory.getLog(MainEndpointRelation.class);

	public MainEndpointRelation(){
		simpleName="mainEndpoint";
	}

	@Override
	public boolean isUnique() {
		return true;
	}
	

	

}
