/*
 * Anything that reports the TrackingStep it has reached.
 */
package com.evvador.sip.tracker.api.client;

public interface ISteppedTrackable {
	public  TrackingStep getTrackingStep();
}
