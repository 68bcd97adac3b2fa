/*
 * Part of the plain stand-in for the platform's knowledge store (not in the tree, see README): the
 * graph elements factory that sip-graph-api's GraphElementsFactory looks up. It must not touch
 * BaseKnowledgeManager or GraphElementsFactory, whose class initialization waits for it.
 */
package com.evvador.sip.platform.knowledge;

import com.evvador.sip.basicutils.IApiInterface;
import com.evvador.sip.graph.api.IConnection;
import com.evvador.sip.graph.api.IGenericNode;
import com.evvador.sip.graph.api.IGraphElementsFactory;
import com.evvador.sip.graph.api.IKNode;
import com.evvador.sip.graph.api.IStringNode;
import com.evvador.sip.graph.api.client.IProperty;
import com.evvador.sip.graph.api.client.IRelation;
import com.evvador.sip.graph.api.relations.IGraphAssociation;
import com.evvador.sip.graph.api.relations.IMultipleAssociation;
import com.evvador.sip.resources.api.client.IResourceUri;

public class ElementsFactory implements IGraphElementsFactory, IApiInterface {

	@Override
	public IProperty createProperty(IRelation relation, Object val) {
		return new Property(relation, val);
	}

	@Override
	public IGraphAssociation createNotification(IResourceUri relatedElement, IRelation relation, Object val) {
		return new Association(relatedElement, relation, val);
	}

	@Override
	public IMultipleAssociation createMultipleNotifications(IResourceUri relatedElement) {
		return new MultipleAssociation(relatedElement);
	}

	@Override
	public IGenericNode getGenericNode(String uri) {
		return new Node(uri);
	}

	@Override
	public IKNode getKNode(String uri) {
		return new Node(uri);
	}

	@Override
	public IConnection createConnection(String subject, String property, IKNode object) {
		return new Connection(subject, property, object);
	}

	@Override
	public IStringNode getStringNode(String val) {
		return new Node(val);
	}
}
