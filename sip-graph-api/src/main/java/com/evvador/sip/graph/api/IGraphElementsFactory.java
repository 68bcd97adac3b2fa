/*
 * Creates the graph elements that BaseKnowledgeManager exposes: properties, notifications, nodes
 * of each kind, and connections. BaseKnowledgeManager reaches it through a single static instance.
 */
package com.evvador.sip.graph.api;

import com.evvador.sip.graph.api.client.IProperty;
import com.evvador.sip.graph.api.client.IRelation;
import com.evvador.sip.graph.api.relations.IGraphAssociation;
import com.evvador.sip.graph.api.relations.IMultipleAssociation;
import com.evvador.sip.resources.api.client.IResourceUri;

public interface IGraphElementsFactory {

	IProperty createProperty(IRelation relation, Object val);

	IGraphAssociation createNotification(IResourceUri relatedElement, IRelation relation, Object val);

	IMultipleAssociation createMultipleNotifications(IResourceUri relatedElement);

	IGenericNode getGenericNode(String uri);

	IKNode getKNode(String string);

	/**
	 * Subject and object may be null. BaseKnowledgeManager passes null for both when it only needs
	 * a property name parsed.
	 */
	IConnection createConnection(String subject, String property, IKNode object);

	IStringNode getStringNode(String val);
	
}
