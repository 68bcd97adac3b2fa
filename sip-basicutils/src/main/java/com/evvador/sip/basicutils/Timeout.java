/*
 * Polls an ITimedOutLogic until done() returns non-null. Each round runs logic(), checks done()
 * again, and if the result is still null sleeps for interval milliseconds and charges that time to
 * the remaining timeout. disable() may be called from another thread to end the loop.
 */
package com.evvador.sip.basicutils;

import com.evvador.sip.basicutils.exceptions.ServiceRuntimeException;
import com.evvador.sip.basicutils.exceptions.TimeoutException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Timeout {

	private static Log log = LogFactory.getLog("com.evvador.sip.utils");

	public void disable() {
		disabled = true;
	}

	private volatile boolean disabled = false;
	private long timeout;
	private int interval=250;
	private long origTimeout;
	ITimedOutLogic processing;
	private boolean isTimeoutEnabled = true;

	/**
	 * Uses a polling interval of 750 ms.
	 */
	public Timeout(long timeout, ITimedOutLogic processing) {
		this(timeout, processing, 750);
	}

	public Timeout(long timeout, ITimedOutLogic processing, int interval) {
		this.processing = processing;
		this.timeout = timeout;
		this.origTimeout = timeout;
		this.interval = interval;
		// A timeout of -1 turns off the countdown, so exec waits until a result arrives or the
		// loop is disabled.
		if (timeout == -1) isTimeoutEnabled = false;
	}

	public Timeout(ITimedOutLogic processing) {
		this.processing = processing;
		this.timeout = ServicesSelectorBase.defaultTimeout;
		this.origTimeout = timeout;
		this.interval = ServicesSelectorBase.interval;
		if (timeout == -1) isTimeoutEnabled = false;
	}

	public Object exec() throws TimeoutException, ServiceRuntimeException {
		Object ris = null;
		while (!disabled && !processing.isDisabled()
				&& (ris = processing.done()) == null) {
			try {
				processing.logic();
			} catch (Exception e) {
				throw e;
			}
			ris = processing.done();
			if (ris == null) {
				// With timeout 1000 and interval 250, four sleeps bring timeout to 0, and the
				// fifth round with no result throws. A timeout of 0 throws after the first round.
				if (isTimeoutEnabled && timeout <= 0)
					throw new TimeoutException("Timeout occured while executing: "
							+ processing.getPid()+"[timeout="+origTimeout+"]");
				else {
					if (ris == null) {
						try {
							Thread.sleep(interval);
							if (isTimeoutEnabled)
								timeout -= interval;
						} catch (InterruptedException e) {
							// Restores the interrupt flag before wrapping, so callers can still
							// see the interruption.
							Thread.currentThread().interrupt();
							throw new ServiceRuntimeException(e);
						}
					}
				}

			}
		}
		// Disabling is checked first: if it happens as a result arrives, the call still fails as
		// disabled.
		if (disabled || processing.isDisabled())
			throw new ServiceRuntimeException("Disabled: "
					+ processing.getPid());
		else if (ris == null)
			throw new TimeoutException();
		else
			return ris;
	}

}
