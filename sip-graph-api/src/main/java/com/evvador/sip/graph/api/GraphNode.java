package com.evvador.sip.graph.api;

import java.util.HashSet;
import java.util.Set;

/**
 * A node of a Graph: its id and the properties that leave it.
 */
public class GraphNode {
	private final String id;
	private final Set<GraphProperty> properties = new HashSet<>();

	public GraphNode(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public Set<GraphProperty> getProperties() {
		return properties;
	}

	public boolean hasProperty(GraphProperty property) {
		return properties.contains(property);
	}
}
