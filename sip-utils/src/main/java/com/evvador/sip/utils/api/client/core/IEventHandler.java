package com.evvador.sip.utils.api.client.core;

/**
 * An Interface for handling events that occur anywhere in a given component.
 *
 * <ul>
 * <li>An implementation of {@link IEventHandler} must be stateless</li>
 * <li>All data needed to handle the event should be passed as explicit parameters</li>
 * <li>Any external resource (e.g. application server resources) shall be controlled by an appropriate component. For
 * instance, the Event Manager, upon receiving an event for a given handler, can switch the handler to leader mode or
 * slave mode, and the handler itself (in its handle() method) can trigger additional events related to the resource to
 * which the handler acts as leader or slave. See Notification Event Handlers as an example of this.</li>
 * </ul>
 *
 *
 */
public interface IEventHandler extends IEventListener, IActivable {

  /**
   * Get the name of the event (whose generation is managed by the event manager) this handler is interested in.
   *
   * @return the name of the event
   */
  String getEventName();

  /**
   * Is this event handler persistent?
   *
   * NB If this event handler needs to be executed only during a given component's lifecycle (e.g. only if the component
   * is in the started state), it marks itself as non persistent.
   *
   * @return true, if is persistent
   */
  boolean isPersistent();

}
