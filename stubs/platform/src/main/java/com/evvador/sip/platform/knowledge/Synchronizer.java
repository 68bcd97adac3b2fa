/*
 * Part of the plain stand-in for the platform's knowledge store (not in the tree, see README): the
 * synchronizer that the knowledge manager hands out. A freeze is re-entrant per thread and URI: a
 * thread may freeze a URI it already holds, in either mode, and each melt releases its last freeze.
 * READ freezes of several threads share a URI; a WRITE freeze waits until no other thread holds it.
 */
package com.evvador.sip.platform.knowledge;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

import com.evvador.sip.basicutils.tx.OperationType;
import com.evvador.sip.graph.api.client.ISynchronizer;

public class Synchronizer implements ISynchronizer {

	private static final Logger log = Logger.getLogger("com.evvador.sip.graph.api");

	/**
	 * The freezes held on each URI: by thread, the modes taken, last first.
	 */
	private final Map<String, Map<Thread, Deque<OperationType>>> holds = new HashMap<String, Map<Thread, Deque<OperationType>>>();

	@Override
	public synchronized void freeze(String uri, OperationType op) {
		Thread me = Thread.currentThread();
		while (!canFreeze(holds.get(uri), me, op)) {
			try {
				wait();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new IllegalStateException("Interrupted while freezing " + uri, e);
			}
		}
		Map<Thread, Deque<OperationType>> byThread = holds.get(uri);
		if (byThread == null) {
			byThread = new HashMap<Thread, Deque<OperationType>>();
			holds.put(uri, byThread);
		}
		Deque<OperationType> mine = byThread.get(me);
		if (mine == null) {
			mine = new ArrayDeque<OperationType>();
			byThread.put(me, mine);
		}
		mine.push(op);
	}

	/**
	 * Another thread's WRITE freeze blocks any freeze; for WRITE, any freeze of another thread
	 * blocks too.
	 */
	private static boolean canFreeze(Map<Thread, Deque<OperationType>> byThread, Thread me, OperationType op) {
		if (byThread != null) {
			for (Map.Entry<Thread, Deque<OperationType>> e : byThread.entrySet()) {
				if (e.getKey() != me && (op == OperationType.WRITE || e.getValue().contains(OperationType.WRITE)))
					return false;
			}
		}
		return true;
	}

	@Override
	public void meltOk(String uri) {
		melt(uri);
	}

	/**
	 * The store keeps no transaction to undo, so a failure releases the freeze as meltOk does.
	 */
	@Override
	public void meltKo(String uri) {
		melt(uri);
	}

	private synchronized void melt(String uri) {
		Thread me = Thread.currentThread();
		Map<Thread, Deque<OperationType>> byThread = holds.get(uri);
		Deque<OperationType> mine = byThread == null ? null : byThread.get(me);
		if (mine == null) {
			log.warn("Melting '" + uri + "', which this thread has not frozen");
			return;
		}
		mine.pop();
		if (mine.isEmpty()) {
			byThread.remove(me);
			if (byThread.isEmpty())
				holds.remove(uri);
		}
		notifyAll();
	}
}
