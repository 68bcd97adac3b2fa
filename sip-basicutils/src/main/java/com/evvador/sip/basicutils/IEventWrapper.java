/*
 * Holder pairing an arbitrary event object with its event descriptor.
 */
package com.evvador.sip.basicutils;

public interface IEventWrapper {
	void setEvent(Object event);

	Object getEvent();

	void setEventDescriptor(IEventDescriptor eventDescriptor);

	IEventDescriptor getEventDescriptor();
}
