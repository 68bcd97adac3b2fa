package com.evvador.sip.graph.api.relations;

/**
 * A relation made at run time for a name that no declared relation has. The name may be local
 * ("color") or complete ("...#color"): a complete one is kept whole as the relation name, and its
 * part after '#' is the simple name. Subclasses build the simple name from a prefix and a name.
 */
public class DynaRelation extends ARelation {

	private static final long serialVersionUID = 1L;

	public DynaRelation() {
		super();
	}

	public DynaRelation(String property) {
		int hash = property.lastIndexOf('#');
		if (hash >= 0) {
			relationName = property;
			simpleName = property.substring(hash + 1);
		} else {
			simpleName = property;
		}
	}

	public DynaRelation(String prefix, String name) {
		this(prefix + "_" + name);
	}

	@Override
	public boolean isUnique() {
		return false;
	}

}
