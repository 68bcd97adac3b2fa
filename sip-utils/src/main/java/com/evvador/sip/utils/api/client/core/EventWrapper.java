/*
 * Pairs an event payload of any type with the descriptor that identifies it; both start null and
 * are set only through the setters.
 */
package com.evvador.sip.utils.api.client.core;

import com.evvador.sip.basicutils.IEventDescriptor;
import com.evvador.sip.basicutils.IEventWrapper;

import java.io.Serializable;

/**
 * The Class EventWrapper.
 *
 */
public class EventWrapper implements IEventWrapper, Serializable {

  private static final long serialVersionUID = 1L;

  /** The event. */
  private Object event;

  /** The event descriptor. */
  private IEventDescriptor eventDescriptor;

  /**
   * The payload must itself be serializable for the wrapper to serialize.
   */
  public void setEvent(final Object event) {
    this.event = event;
  }

  public Object getEvent() {
    return event;
  }

  public void setEventDescriptor(final IEventDescriptor eventDescriptor) {
    this.eventDescriptor = eventDescriptor;
  }

  public IEventDescriptor getEventDescriptor() {
    return eventDescriptor;
  }
}
