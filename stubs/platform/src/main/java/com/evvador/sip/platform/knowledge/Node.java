/*
 * Part of the plain stand-in for the platform's knowledge store (not in the tree, see README): a
 * node of the graph, named by its URI; the object a node holds is kept by the knowledge manager.
 */
package com.evvador.sip.platform.knowledge;

import java.util.List;

import com.evvador.sip.basicutils.exceptions.UnimplementedException;
import com.evvador.sip.graph.api.IGenericNode;
import com.evvador.sip.graph.api.IKNode;
import com.evvador.sip.graph.api.IStringNode;
import com.evvador.sip.graph.api.client.IRelation;

public class Node implements IGenericNode, IStringNode {

	private final String uri;

	public Node(String uri) {
		this.uri = uri;
	}

	/**
	 * The node URI.
	 */
	@Override
	public String getString() {
		return uri;
	}

	@Override
	public IKNode getObjectNode(IRelation objectPropertyRelation) {
		throw new UnimplementedException();
	}

	@Override
	public IKNode getObjectNode(String property) {
		throw new UnimplementedException();
	}

	@Override
	public List<IKNode> getObjectNodes(IRelation property) {
		throw new UnimplementedException();
	}

	@Override
	public List<IKNode> getObjectNodes(String property) {
		throw new UnimplementedException();
	}

	/**
	 * The node URI, which is its object reference.
	 */
	@Override
	public String getObjectRef() {
		return uri;
	}

	@Override
	public String toString() {
		return uri;
	}
}
