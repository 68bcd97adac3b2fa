/*
 * Coordinates threads waiting on a string id, but here the sleeper must register first: sleep
 * stores a fresh single-count latch, and wake only releases a latch that is already present and
 * then removes it. Both sleep and wake repeat the same work in a debug-logging branch and a silent
 * branch. wakeUpEverybody releases every registered latch but leaves them all in the map.
 */
package com.evvador.sip.utils;

import com.evvador.sip.basicutils.exceptions.TimeoutException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public class SleepFirstSleepersManager {
	
	private static final Logger logger = Logger.getLogger("com.evvador.sip.outcome.sleepers");

	private static ConcurrentHashMap<String,CountDownLatch> ids = new ConcurrentHashMap<String,CountDownLatch>();
	
	public static CountDownLatch getSleepCounter(String id) {
		CountDownLatch countDown = new CountDownLatch(1);
		// put replaces any latch already stored under id, so if two threads sleep on the same id
		// only the newest latch can be reached by wake.
		ids.put(id, countDown);
		return countDown;
	}	
	
	public static CountDownLatch getWakeCounter(String id) {
		return ids.get(id);
	}	

	public static void sleep (String id,long timeout) throws TimeoutException {
		if (logger.isDebugEnabled()) {
			logger.debug("waiting for: " + id);
			CountDownLatch counter = getSleepCounter(id);
			boolean t = true;
			try {
				// A negative timeout waits without limit; after a timeout the latch stays in the
				// map until a wake for the id removes it.
				if (timeout >= 0) {
					t = counter.await(timeout, TimeUnit.MILLISECONDS);
				} else {
					counter.await();
				}
				if (!t) {
					throw new TimeoutException();
				}
				logger.debug("waited for: " + id);
			} catch (InterruptedException e) {
				logger.error(e.getMessage(),e);
				// Not woken: the caller is told so, and the thread keeps its interrupt.
				Thread.currentThread().interrupt();
				throw new TimeoutException(e);
			}				
		} else {
			CountDownLatch counter = getSleepCounter(id);
			boolean t = true;
			try {
				if (timeout >= 0) {
					t = counter.await(timeout, TimeUnit.MILLISECONDS);
				} else {
					counter.await();
				}
				if (!t) {
					throw new TimeoutException();
				}
			} catch (InterruptedException e) {
				logger.error(e.getMessage(),e);
				// Not woken: the caller is told so, and the thread keeps its interrupt.
				Thread.currentThread().interrupt();
				throw new TimeoutException(e);
			}			
		}
	}
	
	/**
	 * With no sleeper registered for id (none yet, or already woken) nothing is opened.
	 */
	public static void wake(String id) {
	    if (logger.isDebugEnabled()) {
			logger.debug("waking: " + id);
			CountDownLatch counter = getWakeCounter(id);
			if (counter == null)
				return;
			counter.countDown();
			// Removing after countDown means a second wake for the same id finds nothing and
			// returns.
			ids.remove(id);  
			logger.debug("awoke: " + id + " count after: "+counter.getCount()); 
	    } else {
			CountDownLatch counter = getWakeCounter(id);
			if (counter == null)
				return;
			counter.countDown();   
			ids.remove(id);  
		}
	}		
	
	public static void wakeUpEverybody() {
		for (Map.Entry<String, CountDownLatch> entry : ids.entrySet()) {
			entry.getValue().countDown();
		}
	}
}
