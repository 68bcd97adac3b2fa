/*
 * Event types for externally driven behaviour. Each constant returns its own name as its event
 * value and the enum class as its event class.
 */
package com.evvador.sip.tracker.api.client;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public enum ExternalBehavioral implements IEventType {
	START, STOP, SUSPEND, RESUME, KILL, CHECKUP;

	@Override
	public String getEventValue() {
		return this.name();
	}

	@Override
	public Class<?> getEventClass() {
		return this.getClass();
	}
}
