package com.evvador.sip.utils.api.client.core;

/**
 * Interface IListener is an identity which listen to some kind of subscription.
 *
 *
 */
public interface IListener {

  /**
   * Gets the subscription.
   *
   * @return the subscription
   */
  ISubscription getSubscription();
}
