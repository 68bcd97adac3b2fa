package com.evvador.sip.utils.api.client.core;

import java.util.List;

/**
 * 1. The Event Manager (or EM from now on) is configurable and contains the list of Event handlers to start.
 *
 * 2. The EM has also the possibility to register Event Subscription dynamically through its API.
 *
 * 3. The EM has also the possibility to save dynamic added event subscription and reload them after a failure/restart
 * (maybe uses remote properties to handle this), this is needed only by persistent Event Handlers (e.g. Notification
 * Event Handler)
 *
 * 4. The EM, for each handler to manage, will generate 1 thread only.
 *
 * 5. A simple Event Handler (e.g. the Notification Event Handler) will configure the subscription java server side.
 *
 * Please note that the Notification EH is a special case: it has to pass at runtime some IDs assigned for this or that
 * app through the Event Manager to know which new subscription has to be looked for at that moment.
 *
 * This invocation is straightforward: a Notification Event Handler (or simply NEH) is invoked with the required
 * parameter to select a different subscription; then, once this information is available inside the handler at its
 * startup, the Notification Event Handler will interact with the remote Notifier Proxy server to change the
 * subscription.
 *
 * When this happens, also the Event Subscription inside the Event Manager (actually the one initially configured) has
 * to change accordingly.
 *
 * Event Manager components MAY only directly configure the Event Manager with the default "well-known" subscription
 * (related to their functional subject).
 *
 *
 */
public interface IEventManager {

  /**
   * Subscriptions can change at runtime; per the contract above, persistent ones are kept across
   * restarts.
   */
  public void registerTo(final IHandlerId handlerId, final IEventSubscription eventSubscription);

  /**
   * Same as above, but the handler is named by its pid string.
   */
  public void registerTo(final String eventHandlerPid, final IEventSubscription eventSubscription);

  /**
   * Looks up a handler's subscriptions for one form of event data.
   */
  public List<IEventSubscription> getSubscription(final IHandlerId handlerId, final EventSubscriptionType type);

  /**
   * Per the contract above, each managed handler gets only one thread.
   */
  public void loadAndStart();

  public void clean();

  /**
   * Saves dynamically added subscriptions so they can be reloaded after a failure or restart.
   */
  public void save();

  public void initEventHandlers();

  public void stopHandlers();

  public void addLongRunning(final ILongRunning longRunning) throws Exception;

  public List<IService> getStartedHandlers();

}
