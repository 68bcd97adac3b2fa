package com.evvador.sip.utils.api.client.core;

import com.evvador.sip.basicutils.IEventDescriptor;

import java.util.List;

/**
 * An Interface for an event subscription.<br>
 * An event subscription defines:
 * <ul>
 *
 * <li>The callbacks used by the notifier to notify an event to subscribers</li>
 * <li>The list included with the notifier-specific representation of the information they are interested in.</li>
 * <li>A String describing the type of subscription</li>
 *
 * </ul>
 *
 */
public interface IEventSubscription {

  /**
   * Gets the unique identifier of the {@link IEventHandler} that is subscribing to the event.
   *
   * @return the unique identifier of the {@link IEventHandler} that is subscribing to the event
   */
  IHandlerId getHandlerId();

  /**
   * Checks if is persistent (with respect to the timing of the original call to
   * {@link IEventManager#registerTo(IHandlerId, IEventSubscription)}).<br>
   * For an implementation of {@link IEventManager}:
   * <ul>
   *
   * <li>Maintaining the persistent ones, possibly across component startups, allow them (i.e. the persistent ones) to
   * be enforced also at interested handlers' startup (e.g. Notification Event Handlers must all have their own
   * persistent subscription, anyway).</li>
   *
   * <li>Non persistent subscriptions (e.g. related to a component, with an associated lifecycle corresponding to that of
   * the component) might not be persisted across component restarts, if it makes sense to do so.</li>
   *
   * </ul>
   *
   * @return true, if is persistent
   */
  boolean isPersistent();

  /**
   * Gets the type of the subscription (e.g. raw XML, an Object representing the raw XML, etc.).
   *
   * @return the type of the subscription (e.g. raw XML, an Object representing the raw XML, etc.)
   */
  EventSubscriptionType getSubType();

  /**
   * Gets the event descriptors.
   *
   * @return the event descriptors
   */
  List<IEventDescriptor> getEventDescriptors();

  /**
   * Adds the event descriptor.
   *
   * @param eventDescriptor
   *          the event descriptor
   */
  void addEventDescriptor(IEventDescriptor eventDescriptor);

  /**
   * Sets the persistent. (Actual semantics is implementation-specific)
   * <ul>
   * <li>E.g. Notification Event Handlers change their subscription at runtime, when an appropriate event is received.
   * At the next run, this subscription will be enforced again. So changing the subscription in this as of now modifies
   * also the subscription set on the Raw of the Notifier side (besides the subscription set in the EventManager).</li>
   * </ul>
   *
   * @param persistent
   *          the new persistent
   */
  void setPersistent(boolean persistent);

}
