/*
 * A non-unique DynaRelation. Its prefix is the class name with the first letter lowercased,
 * "relationWith", and it is passed along with the caller's name.
 */
package com.evvador.sip.graph.api.relations;

public class RelationWith extends DynaRelation {
	private static final long serialVersionUID = 1L;
	private static final String prefixName = Character.toLowerCase(
			RelationWith.class.getSimpleName().charAt(0))
			+ RelationWith.class.getSimpleName()
					.substring(1);

	public RelationWith(String name) {
		super(prefixName, name);
	}

	public RelationWith() {
		super();
	}

	@Override
	public boolean isUnique() {
		return false;
	}

}
