/*
 * Keeps a bounded key-to-value map whose methods all lock on the instance. The LinkedHashMap keeps
 * insertion order, so when a put takes the size past limit, the oldest halfLimit entries are
 * dropped in one pass. Re-putting an existing key keeps that key's original position.
 */
package com.evvador.sip.basicutils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SimpleCache<X, Y> {
	private int limit;
	private int halfLimit;

	public SimpleCache() {
		this.limit = 500;
		this.halfLimit = limit/2;
	}
	

	public SimpleCache(int limit) {
		this.limit			= limit;
		this.halfLimit 		= limit/2;
	}
	private static Log log	= LogFactory.getLog(SimpleCache.class);
	
	private LinkedHashMap<X,Y> cache = new LinkedHashMap<X,Y>();


	public synchronized void put(X key, Y value) {
		// A null value deletes the key instead of storing null, so a null from get always means
		// absent.
		if(value==null)
			cache.remove(key);
		else{
			cache.put(key, value);
			// when over the limit, evict the oldest half of the entries
			if(cache.size()>limit){
				Iterator<Map.Entry<X, Y>> it=cache.entrySet().iterator();
				int i=0;
				// With the default limit 500 and halfLimit 250, the 501st distinct key removes the
				// 250 oldest entries and leaves 251.
				while(it.hasNext() && i<halfLimit){
					i++;
					it.next();
					it.remove();
				}
			}
		}
	}

	public synchronized Y get(X key) {
		return cache.get(key);
	}

	public synchronized void remove(X key) {
		cache.remove(key);
	}
}
