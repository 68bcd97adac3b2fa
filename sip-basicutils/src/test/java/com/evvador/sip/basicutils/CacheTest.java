/*
 * Fills a Cache and a SimpleCache of size 4, adds a fifth key and checks which keys remain. Reads
 * count toward recency for Cache but not for SimpleCache.
 */
package com.evvador.sip.basicutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CacheTest {

	@Test(timeout = 30000)
	public void cachePastItsSizeDropsTheLeastRecentlyUsedHalf() throws Exception {
		Cache<String, Integer> cache = new Cache<String, Integer>(4);
		for (int i = 0; i < 4; i++) {
			cache.put("k" + i, i);
		}
		// The sleeps keep the puts, the read of k0 and the fifth put apart in time.
		Thread.sleep(5);
		assertEquals(Integer.valueOf(0), cache.get("k0")); // a read makes k0 recent
		Thread.sleep(5);
		cache.put("k4", 4);
		int left = 0;
		for (int i = 1; i < 4; i++) {
			left += cache.get("k" + i) == null ? 0 : 1;
		}
		// Of k1 to k3 only one remains after the fifth put, while k0, just read, survives.
		assertEquals(1, left);
		assertEquals(Integer.valueOf(0), cache.get("k0"));
		assertEquals(Integer.valueOf(4), cache.get("k4"));
		cache.put("k4", null);
		assertNull(cache.get("k4"));
	}

	@Test(timeout = 30000)
	public void simpleCachePastItsSizeDropsTheOldestHalf() {
		SimpleCache<String, Integer> cache = new SimpleCache<String, Integer>(4);
		for (int i = 0; i < 4; i++) {
			cache.put("k" + i, i);
		}
		cache.get("k0"); // reads do not count: insertion order decides
		cache.put("k4", 4);
		// The two keys inserted first, k0 and k1, are gone, although k0 was read.
		assertNull(cache.get("k0"));
		assertNull(cache.get("k1"));
		for (int i = 2; i < 5; i++) {
			assertEquals(Integer.valueOf(i), cache.get("k" + i));
		}
	}
}
