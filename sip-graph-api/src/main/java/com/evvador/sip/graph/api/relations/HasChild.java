/*
 * A non-unique DynaRelation. Its prefix is the class name with a lowercased first letter,
 * "hasChild", and it is passed along with the caller's name.
 */
package com.evvador.sip.graph.api.relations;

public class HasChild extends DynaRelation {

	private static final long serialVersionUID = 1L;
	private static final String prefixName = Character.toLowerCase(
			HasChild.class.getSimpleName().charAt(0))
			+ HasChild.class.getSimpleName().substring(1);

	public HasChild(String name) {
		super(prefixName, name);
	}

	public HasChild() {
		super();
	}

	@Override
	public boolean isUnique() {
		return false;
	}


}
