package com.evvador.sip.utils;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Classe che implementa una mappa del tipo: 
 *   key --> value1
 *           value2
 *           value3
 *           ...
 *   (cioe' piu' values per key)
 *          
 */
public class MultiMapSet<K,V> {

	/**
	 * Each key maps to a set, so the same value added twice under one key is stored once.
	 */
	private Map<K,Set<V>> delegated = new HashMap<K,Set<V>>();
	
	
	public void put(K key, V value) {
		Set<V> set = delegated.get(key);
		if ( set == null ) {
			set = new HashSet<V>();
			delegated.put(key, set);
		}
		set.add( value );
	}
	
	public Collection<K> keySet() {
		return delegated.keySet();
	}
	
	/**
	 * Counts keys, not values.
	 */
	public int size() {
		return delegated.size();
	}
	
	/**
	 * Returns null for an unknown key. The returned set is no longer held by the map.
	 */
	public Set<V> removeAll(K key) {
		return delegated.remove( key );
	}
}
