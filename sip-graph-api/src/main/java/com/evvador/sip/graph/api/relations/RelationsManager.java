/*
 * An eagerly created singleton that indexes relations two ways. add stores each relation under
 * both its relation name and its simple name, and the two getters look one up, returning null when
 * no entry exists.
 */
package com.evvador.sip.graph.api.relations;

import com.evvador.sip.graph.api.client.IRelation;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RelationsManager {
	private static Log log = LogFactory.getLog(RelationsManager.class);
	private static RelationsManager singleton = new RelationsManager();
	public static RelationsManager getSingleton() {
		return singleton;
	}
	private RelationsManager() {
	}
	
	/**
	 * These maps are static, so every caller shares them. Adding a relation under a name already
	 * in use replaces the earlier entry in that map, and calling getRelationName here derives and
	 * caches the name if needed.
	 */
	static Map<String, IRelation> byComplexName = new HashMap<String, IRelation>();
	static Map<String, IRelation> bySimpleName = new HashMap<String, IRelation>();

	public void add(IRelation relation) {
		byComplexName.put(relation.getRelationName(), relation);
		bySimpleName.put(relation.getSimpleName(), relation);
	}

	public IRelation getBySimpleName(String key) {
		return bySimpleName.get(key);
	}

	public IRelation getByComplexName(String key) {
		return byComplexName.get(key);
	}

}
