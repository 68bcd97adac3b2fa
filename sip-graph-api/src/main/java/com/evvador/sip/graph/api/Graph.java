/*
 * Keeps an in-memory set of GraphNodes keyed by id and answers whether a given connection is
 * already present as a property of its subject node.
 */
package com.evvador.sip.graph.api;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Graph {
	private static Log log = LogFactory.getLog(Graph.class);
	private Map<String, GraphNode> nodes = new HashMap<>();

	/**
	 * Never returns null. An unknown id creates and stores a new node, so each first lookup
	 * increases size() by one.
	 */
	public GraphNode getNode(String rootId) {
		GraphNode ris = nodes.get(rootId);
		if (ris == null) {
			ris = new GraphNode(rootId);
			addNode(ris);
		}
		return ris;
	}

	/**
	 * Does not create nodes: an unknown subject gives false. A match depends on how
	 * GraphNode.hasProperty compares the freshly built property, whose target node is identified
	 * only by the object's string.
	 */
	public boolean contains(IConnection e) {
		String subjectId = e.getSubject();
		String propertyId = e.getProperty();
		String objectId = e.getVal().getString();
		GraphNode node = nodes.get(subjectId);
		GraphProperty property = new GraphProperty(propertyId, new GraphNode(objectId));
		if (node != null) {
			if (node.hasProperty(property)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public int size() {
		return nodes.size();
	}

	/**
	 * Replaces any node already stored under the same id.
	 */
	public void addNode(GraphNode graphNode) {
		nodes.put(graphNode.getId(), graphNode);
	}
}
