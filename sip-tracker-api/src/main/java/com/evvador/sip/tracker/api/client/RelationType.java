/*
 * Maps each tracking relation kind to the graph relation constant it stands for. The constant is
 * fixed when the enum is constructed, and getRelation returns it.
 */
package com.evvador.sip.tracker.api.client;

import com.evvador.sip.graph.api.Properties;
import com.evvador.sip.graph.api.client.IRelation;

public enum RelationType {

	INTERNAL(Properties.internalRelation), EXTERNAL(Properties.externalRelation), LIFECYCLE(
			Properties.lifecycleRelation), REGISTRY(Properties.registryRelation);

	IRelation relation;

	RelationType(IRelation rel) {
		this.relation = rel;
	}

	public IRelation getRelation() {
		return this.relation;
	}

}
