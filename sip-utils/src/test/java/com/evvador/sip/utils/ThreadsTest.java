/*
 * Checks the process-wide thread tools: Killer stopping ManagedThread, ManagedRunnable and its
 * Timer, SleepersManager pairing wake and sleep by string id, AsyncExecutor and TimeTimer. Each id
 * starts with outcomeIdKeyWSchema followed by a path of its own, so the tests don't wake each
 * other.
 */
package com.evvador.sip.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

import com.evvador.sip.basicutils.exceptions.TimeoutException;

public class ThreadsTest {

	private static final String OUTCOME = SleepersManager.outcomeIdKeyWSchema;

	/**
	 * Killer starts once per JVM, so this is the only test that kills; it deactivates every managed
	 * thread, runnable and timer of the module's test JVM.
	 */
	@Test(timeout = 20000)
	public void killDeactivatesManagedThreadsRunnablesAndTimers() throws Exception {
		final String started = OUTCOME + "threads/started", work = OUTCOME + "threads/work";
		// deactivate sets the flag under the same lock the loop reads it with, then wakes the
		// sleep, so the loop checks again and returns.
		ManagedThread worker = new ManagedThread("worker") {
			public void run() {
				SleepersManager.wake(started);
				while (true) {
					synchronized (this) {
						if (_deactivated)
							return;
					}
					try {
						// A timeout of -1 waits with no limit.
						SleepersManager.sleep(work, -1);
					} catch (TimeoutException cannotHappen) {
						// no timeout is given
					}
				}
			}

			public void deactivate() {
				synchronized (this) {
					_deactivated = true;
				}
				SleepersManager.wake(work);
			}
		};
		worker.start();
		// Waits up to 5000 ms for the worker to be inside its loop before anything is killed.
		SleepersManager.sleep(started, 5000);

		final AtomicBoolean runnableDeactivated = new AtomicBoolean();
		Killer.getInstance().add(new ManagedRunnable() {
			public void run() {
			}

			public void deactivate() {
				runnableDeactivated.set(true);
			}
		});
		Timer timer = Killer.getInstance().getTimer();

		// a reflective call on its own thread, timed
		TimeTimer chrono = new TimeTimer("async");
		// exec calls SleepersManager.wake by name with this id on another thread; the sleep below
		// returns once it has run.
		AsyncExecutor.exec(SleepersManager.class, "wake", OUTCOME + "async/1");
		SleepersManager.sleep(OUTCOME + "async/1", 5000);
		assertTrue(chrono.toString().startsWith("Time elapsed (async): "));
		assertTrue(chrono.toString().contains("\nLapTime: "));

		// The Killer is added as a shutdown hook so that the check below can show the kill took it
		// out again.
		Runtime.getRuntime().addShutdownHook(Killer.getInstance());
		Killer.getInstance().kill();
		// the documented follow-up waits for the same sequence, and the hook is no longer due at exit
		Killer.getInstance().educatedKill(5000);
		assertFalse(Runtime.getRuntime().removeShutdownHook(Killer.getInstance()));
		worker.join(5000);
		assertFalse(worker.isAlive());
		assertTrue(runnableDeactivated.get());
		try {
			// A java.util.Timer that was cancelled throws IllegalStateException on schedule, which
			// proves kill cancelled the Killer's timer.
			timer.schedule(new TimerTask() {
				public void run() {
				}
			}, 1);
			fail("the Killer's timer must be cancelled");
		} catch (IllegalStateException cancelled) {
		}
	}

	@Test(timeout = 10000)
	public void wakeBeforeSleepPassesAndCleanResetsTheWholeOutcome() throws Exception {
		String a = OUTCOME + "clean/a", b = OUTCOME + "clean/b";
		SleepersManager.wake(a);
		SleepersManager.wake(b);
		// A wake given before the sleep is kept, so a sleep with timeout 0 returns at once.
		SleepersManager.sleep(a, 0);
		SleepersManager.sleep(b, 0);

		// Cleaning a also resets b, which shares its outcome path, so both sleeps then time out
		// after 50 ms.
		SleepersManager.clean(a);
		for (String id : new String[] { a, b })
			try {
				SleepersManager.sleep(id, 50);
				fail("after clean " + id + " must wait again");
			} catch (TimeoutException expected) {
			}
	}

	@Test(timeout = 10000)
	public void wakeWithNoSleeperRegisteredDoesNothing() {
		// With no sleeper registered, this wake must return without error and without blocking.
		SleepFirstSleepersManager.wake(OUTCOME + "nobody");
	}
}
