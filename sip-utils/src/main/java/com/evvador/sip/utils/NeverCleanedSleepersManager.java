/*
 * Lets threads block on a string id until another thread signals it, with one single-count latch
 * per id kept in a static map. sleep and wake both obtain the latch through getCounter, so a wake
 * that comes before the sleep still releases the sleeper. Latches are never removed: after an id
 * is woken, every later sleep on it returns at once.
 */
package com.evvador.sip.utils;

import com.evvador.sip.basicutils.exceptions.TimeoutException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public class NeverCleanedSleepersManager {
	
	private static final Logger logger = Logger.getLogger("com.evvador.sip.outcome.sleepers");

	private static ConcurrentHashMap<String,CountDownLatch> ids = new ConcurrentHashMap<String,CountDownLatch>();
	
	public static CountDownLatch getCounter(String id) {
		CountDownLatch countDown = new CountDownLatch(1);
		// create key if not existing
		CountDownLatch ris = ids.putIfAbsent(id, countDown);
		if (ris == null) ris = countDown;
		return ris;
	}	

	public static void sleep (String id,long timeout) throws TimeoutException {
		if (logger.isDebugEnabled()) {
			logger.debug("waiting for: " + id);
		} 
		CountDownLatch counter = getCounter(id);
		boolean t = true;
		try {
			// A negative timeout waits without limit; zero only checks whether the id was already
			// woken.
			if (timeout >= 0) {
				t = counter.await(timeout, TimeUnit.MILLISECONDS);
			} else {
				counter.await();
			}
			if (!t) {
				throw new TimeoutException();
			}				
			if (logger.isDebugEnabled()) {
				logger.debug("waited for: " + id);
			}
		} catch (InterruptedException e) {
			logger.error(e.getMessage(),e);
			// Not woken: the caller is told so, and the thread keeps its interrupt.
			Thread.currentThread().interrupt();
			throw new TimeoutException(e);
		}			
	}
	
	public static void wake(String id) {
	    if (logger.isDebugEnabled()) {
			logger.debug("waking: " + id);
	    } 
	    CountDownLatch counter = getCounter(id);
	    counter.countDown();   
	    if (logger.isDebugEnabled()) {
	    	logger.debug("awoke: " + id + " count after: "+counter.getCount()); 
	    }  
	}		
	
	public static void wakeUpEverybody() {
		for (Map.Entry<String, CountDownLatch> entry : ids.entrySet()) {
			entry.getValue().countDown();
		}
	}

}
