/*
 * Lets threads block on a string id until another thread wakes it, with one shared single-count
 * latch per id, created on first use by either sleep or wake. Each new id is also filed in hierid
 * under a group key from generalizeUri, so clean can drop every latch of a group at once. hierid
 * is only touched while holding its lock, and ids is a ConcurrentHashMap. Until clean runs, a
 * woken id stays open and later sleeps on it return immediately.
 */
package com.evvador.sip.utils;

import com.evvador.sip.basicutils.exceptions.TimeoutException;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.Logger;

public final class SleepersManager {

	public static final String outcomeIdKeyWSchema = "prisip://outcome.";

	private static final int SCHEMA_LENGTH = outcomeIdKeyWSchema.length();

	private static final Logger logger = Logger
			.getLogger("com.evvador.sip.outcome.sleepers");

	private static transient Log cleanerLogger = LogFactory.getLog("com.evvador.sip.cleaner");

	private static ConcurrentHashMap<String, CountDownLatch> ids = new ConcurrentHashMap<String, CountDownLatch>();

	private static MultiMapSet<String, String> hierid = new MultiMapSet<String, String>();

	public static final CountDownLatch getCounter(String id) {
		CountDownLatch countDown = new CountDownLatch(1);
		// Only the caller whose putIfAbsent inserted the latch records the id in hierid, so each
		// id is filed once each time its latch is created.
		CountDownLatch ris = ids.putIfAbsent(id, countDown);
		if (ris == null) {
			ris = countDown;
			String outcomeUri = generalizeUri(id);
			synchronized (hierid) {
				hierid.put(outcomeUri, id);
			}
		}
		return ris;
	}

	public static final void sleep(final String id, final long timeout)
			throws TimeoutException {

		if (logger.isDebugEnabled()) {
			logger.debug("waiting for: " + id);
			final CountDownLatch counter = getCounter(id);
			boolean t = true;
			try {
				// A negative timeout waits without limit; a timeout is reported with the id in the
				// exception message.
				if (timeout >= 0) {
					t = counter.await(timeout, TimeUnit.MILLISECONDS);
				} else {
					counter.await();
				}
				if (!t) {
					throw new TimeoutException("Timeout occured while waiting for: " + id);
				}
				logger.debug("waited for: " + id);
			} catch (InterruptedException e) {
				logger.error(e.getMessage(), e);
				// Not woken: the caller is told so, and the thread keeps its interrupt.
				Thread.currentThread().interrupt();
				throw new TimeoutException(e);
			}
		} else {
			final CountDownLatch counter = getCounter(id);
			boolean t = true;
			try {
				if (timeout >= 0) {
					t = counter.await(timeout, TimeUnit.MILLISECONDS);
				} else {
					counter.await();
				}
				if (!t) {
					throw new TimeoutException("Timeout occured while waiting for: " + id);
				}
			} catch (InterruptedException e) {
				logger.error(e.getMessage(), e);
				// Not woken: the caller is told so, and the thread keeps its interrupt.
				Thread.currentThread().interrupt();
				throw new TimeoutException(e);
			}
		}
	}

	public static final void clean(final String id) {
		if (cleanerLogger.isDebugEnabled()) {
			cleanerLogger.debug("Removing set linked to: " + generalizeUri(id));
			cleanerLogger.debug("hierid size: " + hierid.size());
			synchronized (hierid) {
				cleanerLogger.debug("hierid keyset size: "
						+ hierid.keySet().size());
				for (String h : hierid.keySet()) {
					cleanerLogger.debug("hierid keyset containing: " + h);
				}
				// removeAll takes the whole group of the given id, so cleaning one id also drops
				// the latches of its siblings; a null result is simply skipped.
				final Set<String> toBeRemoved = hierid
						.removeAll(generalizeUri(id));
				if (toBeRemoved != null) {
					for (String i : toBeRemoved) {
						cleanerLogger
								.debug("Removing CountDownLatch associated with: "
										+ i);
						ids.remove(i);
					}
				}
			}
		} else {
			synchronized (hierid) {
				final Set<String> toBeRemoved = hierid
						.removeAll(generalizeUri(id));
				if (toBeRemoved != null) {
					for (String i : toBeRemoved) {
						ids.remove(i);
					}
				}
			}
		}
	}

	// Reduces an outcome uri to the part between the schema and the first '/'
	private static final String generalizeUri(String uri) {
		// Example: an id made of outcomeIdKeyWSchema followed by "abc/7" becomes "abc", and one
		// with no '/' after the prefix keeps everything after it; ids without the prefix are
		// returned unchanged and form their own group.
		try {
			if (uri.startsWith(outcomeIdKeyWSchema)) {
				StringBuilder buf = new StringBuilder();
				int l = uri.length();
				for (int i = SCHEMA_LENGTH; i < l; i++) {
					char c = uri.charAt(i);
					if (c == '/') {
						break;
					}
					buf.append(c);
				}
				uri = buf.toString();
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		return uri;
	}

	/**
	 * wake goes through getCounter, so waking an id nobody sleeps on yet creates an already-opened
	 * latch that the later sleep passes straight through.
	 */
	public static final void wake(String id) {
		if (logger.isDebugEnabled()) {
			logger.debug("waking: " + id);
			CountDownLatch counter = getCounter(id);
			counter.countDown();
			logger.debug("awoke: " + id + " count after: " + counter.getCount());
		} else {
			CountDownLatch counter = getCounter(id);
			counter.countDown();
		}
	}
}
