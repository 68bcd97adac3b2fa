/*
 * Bounded, synchronized key-value cache that stamps each key with the time of its last put or get.
 * Putting null removes the key. A put that takes the size past the limit sorts all keys by
 * timestamp and evicts the oldest halfLimit of them. Both maps change only inside synchronized
 * methods, so they stay in step.
 */
package com.evvador.sip.basicutils;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NavigableSet;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Cache<X, Y> {
	
	/**
	 * With the default 500, the 501st entry triggers removal of the 250 oldest; with limit 10, the
	 * 11th put evicts 5 and leaves 6.
	 */
	private int limit = 500; 
	private int halfLimit = limit/2;
	
	public Cache() {
	}
	
	public Cache(int limit) {
		this.limit = limit;
		halfLimit = limit/2;
	}	

	private static Log log = LogFactory.getLog(Cache.class);

	private Map<X, Y> cache = new HashMap<X, Y>();
	private Map<X, Long> ages = new HashMap<X, Long>();

	public synchronized void put(X key, Y value) {

		if (value == null) {
			cache.remove(key);
			ages.remove(key);
		} else {

			cache.put(key, value);
			ages.put(key, System.currentTimeMillis());

			// evicts the oldest half of the entries
			if (cache.size() > limit) {
				ValueComparator bvc = new ValueComparator(ages);
				TreeMap<X, Long> sortedMap = new TreeMap<X, Long>(bvc);

				try

				{
					// The comparator orders by timestamp, oldest first, and returns 0 only on
					// error, so keys with equal timestamps are not merged in the TreeMap.
					sortedMap.putAll(ages);
					NavigableSet<X> set = sortedMap.navigableKeySet();
					Iterator<X> it = set.iterator();

					// Stops early if fewer than halfLimit keys exist.
					for (int i = 0; it.hasNext() && i < halfLimit; i++) {
						X k = it.next();
						cache.remove(k);
						ages.remove(k);
					}
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}

			}
		}

	}

	public synchronized Y get(X key) {
		Y value = cache.get(key);
		if (value == null) {
			return null;
		}

		// Reading refreshes the timestamp, so entries that are read often survive eviction.
		ages.put(key, System.currentTimeMillis());

		return cache.get(key);
	}

	class ValueComparator implements Comparator<X> {

		Map<X, Long> base;

		public ValueComparator(Map<X, Long> base) {
			this.base = base;
		}

		// Note: this comparator imposes orderings that are inconsistent with
		// equals.
		@Override
		public int compare(X a, X b) {

			try {
				// Keys with no recorded age sort after all dated ones and are evicted last.
				if (base.get(a) == null) {
					return 1;
				}
				if (base.get(b) == null) {
					return -1;
				}
				if (base.get(a) < base.get(b)) {

					return -1;
				} else {

					return 1;
				} // returning 0 would merge keys
			} catch (Throwable t) {
				log.error("#fds" + base.get(a));
				log.error("#fds" + base.get(b));
				log.error(t);
				return 0;
			}
		}
	}

	public synchronized void remove(X key) {
		cache.remove(key);
		ages.remove(key);
	}
}
