/*
 * Keeps a bounded pool of IPoolable objects split into free and busy lists, growing it through the
 * factory until the two lists together reach the maximum. Every public method synchronizes on the
 * manager. A borrower that finds nothing usable waits on that monitor until release notifies it,
 * then retries.
 */
package com.evvador.sip.utils.pools;

import com.evvador.sip.basicutils.exceptions.ServiceRuntimeException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class PoolManager<T extends IPoolable> {
	private static final Logger logger = Logger.getLogger("com.evvador.sip.utils");

	private IPoolableObjectFactory<T> factory;
	private List<T> free = new ArrayList<>();
	private List<T> busy = new ArrayList<>();
	private int maximum = 50;
	
	public PoolManager(IPoolableObjectFactory<T> factory) {
		this.factory=factory;
	}

	public PoolManager(IPoolableObjectFactory<T> factory, int max) {
		this(factory);
		this.maximum = max;
	}

	/**
	 * Must run with the manager's monitor held, as both borrow methods do, because it calls wait.
	 * It returns null after waking or when the factory yields null, so callers keep looping.
	 */
	private T createOrSleep() {
		T ris = null;
		if ( free.size() + busy.size() < maximum ) {
			ris = factory.create();
			if ( ris != null ) {
				busy.add(ris);
			}
		}
		else {
			try {
				// Woken by release. An interrupt ends the borrow: the thread keeps its interrupt.
				wait();
			} catch (InterruptedException e) {
				logger.error(e.getMessage(),e);
				Thread.currentThread().interrupt();
				throw new ServiceRuntimeException(e);
			}
		}
		return ris;
	}
	
	public synchronized T borrow() {
		T ris = null;
		while ( ris == null) {
			if ( free.size() > 0) {
				ris = free.remove(0);
				busy.add(ris);
			}
			else {
				ris = createOrSleep();
			}
			
		}
		return ris;
	}

	/**
	 * The condition is a regular expression tested with String.matches against each free object's
	 * status; "idle.*" takes the first free object whose status starts with idle. Non-matching
	 * free objects still count toward the maximum, so a full pool waits for a release rather than
	 * growing.
	 */
	public synchronized T borrow(String condition) {		
		int size = free.size();
		T ris = null;
		
		while ( ris == null ) {
			final Iterator<T> it = free.iterator();
			while ( it.hasNext() ) {
				final T t = it.next();
				if ( t.getStatus().matches(condition)) {
					busy.add(t);
					ris = t;
					it.remove();
					break;
				}
			}
			
			// no matching free object: create a new one or wait for a release
			if ( ris == null ) {
				ris = createOrSleep();
			}
		}
		
		return ris;
	}
	
	public synchronized void release(T obj) {
		busy.remove(obj);
		free.add(obj);
		notifyAll();
	}
}
