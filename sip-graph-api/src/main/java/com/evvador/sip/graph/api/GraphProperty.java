package com.evvador.sip.graph.api;

import java.util.Objects;

/**
 * A property of a GraphNode pointing at another node; equal when the property id and the object's
 * id are.
 */
public class GraphProperty {
	private final String propertyId;
	private final GraphNode object;

	public GraphProperty(String propertyId, GraphNode object) {
		this.propertyId = propertyId;
		this.object = object;
	}

	public String getPropertyId() {
		return propertyId;
	}

	public GraphNode getObject() {
		return object;
	}

	@Override
	public int hashCode() {
		return Objects.hash(propertyId, object.getId());
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof GraphProperty))
			return false;
		GraphProperty other = (GraphProperty) obj;
		return Objects.equals(propertyId, other.propertyId) && Objects.equals(object.getId(), other.object.getId());
	}
}
