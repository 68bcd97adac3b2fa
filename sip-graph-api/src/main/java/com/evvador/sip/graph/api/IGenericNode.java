/*
 * A node that can be navigated to its object nodes by relation or by property name.
 */
package com.evvador.sip.graph.api;

import com.evvador.sip.graph.api.client.IRelation;

import java.util.List;

public interface IGenericNode extends IKNode {
	IKNode getObjectNode(IRelation objectPropertyRelation);

	IKNode getObjectNode(String property);

	List<IKNode> getObjectNodes(IRelation property);

	List<IKNode> getObjectNodes(String property);

	String getObjectRef();
	
	String getString();
}
