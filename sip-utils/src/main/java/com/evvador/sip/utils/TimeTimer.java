package com.evvador.sip.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class TimeTimer. Example: <br>
 * 
 * <pre>
 * TimeTimer chrono = new TimeTimer (&quot;elapsed&quot;);
 * ...
 * chrono.toString()
 * ...
 * chrono.toString()
 * </pre>
 */
public class TimeTimer {
	private static Logger log = LoggerFactory.getLogger(TimeTimer.class);	
	private long startTime;

	private String name;
	
	/** The lap time. */
	private long lapTime;

	/**
	 * Instantiates a new Time timer. in milliseconds
	 * 
	 * @param name
	 *            the name
	 */
	public TimeTimer(String name) {
		reset();
		this.name = name;
	}

	/**
	 * Reset the Timer.
	 */
	public void reset() {
		startTime = System.currentTimeMillis();
		lapTime = -1;
	}

	/**
	 * Get the elapsed time.
	 * 
	 * @return the elapsed time
	 */
	public long getElapsedTime() {
		return System.currentTimeMillis() - startTime;
	}

	/**
	 * Gets the lap time.
	 * 
	 * @return the lap time
	 */
	public long getLapTime() {
		long ris;
		// lapTime is -1 until the first toString call, so until then the lap is measured from the
		// start.
		if (lapTime < 1) {
			ris = getElapsedTime();
		} else {
			long act = System.currentTimeMillis();
			ris = act - lapTime;
		}
		return ris;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		long act = System.currentTimeMillis();
		long diff = act - startTime;
		// diff2 is shown only after an earlier toString has set lapTime.
		long diff2 = act - lapTime;
		
		String ris = "Time elapsed (" + name + "): " + diff + " milli seconds"
				+ (lapTime > -1 ? "\n"+"LapTime: " + diff2 + " milliseconds" : "");
		
		// Each toString call starts a new lap. Example: calls at 100 ms and 250 ms after start;
		// the first shows no lap and the second shows a lap of 150.
		lapTime = act;
		
		return ris;
	}

	/**
	 * Get the start time.
	 * 
	 * @return the start time
	 */
	public long getStartTime() {
		return startTime;
	}
}
