/*
 * A unique relation named "inmemoryEndpoint". The constructor replaces the class-name default, so
 * the relation name and equality derive from this string.
 */
package com.evvador.sip.graph.api.relations;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class InmemoryEndpointRelation extends ARelation {
	private static final long serialVersionUID = 1L;
	private transient static Log log = LogFactory
			.getLog(InmemoryEndpointRelation.class);

	public InmemoryEndpointRelation() {
		simpleName = "inmemoryEndpoint";
	}

	@Override
	public boolean isUnique() {
		return true;
	}

}
