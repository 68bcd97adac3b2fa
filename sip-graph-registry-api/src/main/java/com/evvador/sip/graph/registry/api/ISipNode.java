/*
 * Pairs a generic graph node with an internal URI string.
 */
package com.evvador.sip.graph.registry.api;

import com.evvador.sip.graph.api.IGenericNode;

public interface ISipNode {
	
	public IGenericNode getSipNode();

	public String getInternalUri();

}
