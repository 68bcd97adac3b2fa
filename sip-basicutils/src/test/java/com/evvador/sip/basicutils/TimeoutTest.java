/*
 * Drives Timeout with Steps, a logic that counts its calls and reports a result once enough of
 * them have run. The cases covered are success, expiry, disable and interruption.
 */
package com.evvador.sip.basicutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evvador.sip.basicutils.exceptions.ServiceRuntimeException;
import com.evvador.sip.basicutils.exceptions.TimeoutException;

import org.junit.Test;

public class TimeoutTest {

	static class Steps implements ITimedOutLogic {
		int done;
		final int needed;

		Steps(int needed) {
			this.needed = needed;
		}

		public void logic() {
			done++;
		}

		public String getPid() {
			return "steps";
		}

		public Object done() {
			// A null result means not done yet; any other value ends exec and is what exec
			// returns.
			return done >= needed ? "ready" : null;
		}

		public boolean isDisabled() {
			return false;
		}
	}

	@Test(timeout = 10000)
	public void waitsUntilDoneOrTimesOut() throws Exception {
		Steps steps = new Steps(3);
		assertEquals("ready", new Timeout(1000, steps, 10).exec());
		// Exactly three calls show that the loop stops at the first non-null result.
		assertEquals(3, steps.done);
		try {
			new Timeout(50, new Steps(Integer.MAX_VALUE), 10).exec();
			fail("never done");
		} catch (TimeoutException e) {
			// The TimeoutException message carries the pid of the logic.
			assertTrue(e.getMessage().contains("steps"));
		}
		Timeout disabled = new Timeout(-1, new Steps(Integer.MAX_VALUE), 10);
		disabled.disable();
		try {
			disabled.exec();
			fail("disabled");
		} catch (ServiceRuntimeException e) {
		}
	}

	@Test(timeout = 10000)
	public void interruptEndsAnUnlimitedWait() throws Exception {
		Thread.currentThread().interrupt();
		try {
			// The interrupt flag is set before exec, so even a limit of -1 ends in
			// ServiceRuntimeException and the flag stays set. Thread.interrupted then clears it so
			// later tests are not affected.
			new Timeout(-1, new Steps(Integer.MAX_VALUE), 10).exec();
			fail("interrupted");
		} catch (ServiceRuntimeException e) {
			assertTrue(Thread.interrupted());
		}
	}
}
