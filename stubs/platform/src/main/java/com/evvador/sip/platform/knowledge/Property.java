/*
 * Part of the plain stand-in for the platform's knowledge store (not in the tree, see README): a
 * relation paired with a value.
 */
package com.evvador.sip.platform.knowledge;

import com.evvador.sip.graph.api.client.IProperty;
import com.evvador.sip.graph.api.client.IRelation;

public class Property implements IProperty {

	private static final long serialVersionUID = 1L;

	private IRelation relation;
	private Object value;

	public Property() {
	}

	public Property(IRelation relation, Object value) {
		this.relation = relation;
		this.value = value;
	}

	@Override
	public IRelation getRelation() {
		return relation;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public void setRelation(IRelation relation) {
		this.relation = relation;
	}

	@Override
	public void setValue(Object obj) {
		this.value = obj;
	}

	@Override
	public String toString() {
		return relation + "=" + value;
	}
}
