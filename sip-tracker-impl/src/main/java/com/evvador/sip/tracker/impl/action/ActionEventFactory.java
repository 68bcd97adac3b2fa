/*
 * Resolves an event name to a constant of ExternalBehavioral, LifecycleAction or
 * InternalBehavioral and returns it as IEventType.
 */
package com.evvador.sip.tracker.impl.action;

import java.util.Locale;

import com.evvador.sip.tracker.api.ActionEventException;
import com.evvador.sip.tracker.api.client.ExternalBehavioral;
import com.evvador.sip.tracker.api.client.IEventType;
import com.evvador.sip.tracker.api.client.InternalBehavioral;
import com.evvador.sip.tracker.api.client.LifecycleAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ActionEventFactory {
	private static Log logger = LogFactory.getLog("com.evvador.sip.tracker");
	private static ActionEventFactory SINGLETON = new ActionEventFactory();
	
	private ActionEventFactory(){}
	
	public static ActionEventFactory getSingleton() {
		return SINGLETON;
	}
	
	/**
	 * Matching ignores case: the name is upper-cased in the root locale. It is tried against
	 * ExternalBehavioral, then LifecycleAction, then InternalBehavioral, and the first match wins.
	 * A null or unmatched name throws ActionEventException.
	 */
	public IEventType getEvent(String event) throws ActionEventException{
		Enum found = null;
		
		// A null name is rejected here, before toUpperCase below would throw NullPointerException.
		if (event == null) {
			String errMsg = "Unsupported action event type: " + event;
			logger.error(errMsg);
			throw new ActionEventException(errMsg);
		}
		
		// The root locale keeps upper-casing independent of the default locale, so a name such as
		// "start" becomes "START" on every platform.
		String upperCase = event.toUpperCase(Locale.ROOT);
		try {
			// valueOf throws IllegalArgumentException when nothing matches, which moves the search
			// on to the next enum. A name present in two enums resolves to the one tried first.
			found = ExternalBehavioral.valueOf(upperCase);
		} catch (IllegalArgumentException ex1) {
			try {
				found = LifecycleAction.valueOf(upperCase);
			} catch (IllegalArgumentException ex2) {
				try {
					found = InternalBehavioral.valueOf(upperCase);
				} catch (IllegalArgumentException ex3) {
				}
			}
		}
		
		// Still null only when all three valueOf calls failed.
		if (found == null) {
			String errMsg = "Unsupported action event type: " + event;
			logger.error(errMsg);
			throw new ActionEventException(errMsg);
		}
		
		return (IEventType)found;
	}
	
}
