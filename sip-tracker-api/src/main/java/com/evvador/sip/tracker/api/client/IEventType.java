/*
 * Event kind that exposes a string value and a class; the behavioural and lifecycle enums
 * implement it.
 */
package com.evvador.sip.tracker.api.client;

public interface IEventType {
	
	public String getEventValue();
	
	public Class<?> getEventClass();
	

}
