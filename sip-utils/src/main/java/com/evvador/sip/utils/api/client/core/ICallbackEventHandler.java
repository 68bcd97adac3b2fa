package com.evvador.sip.utils.api.client.core;

/**
 * Interface ICallbackEventHandler is an interface which marks callback invocation
 * of implementing classes.
 *
 *
 */
public interface ICallbackEventHandler extends IEventHandler {

  /**
   * Register listener.
   *
   * the em
   */
  void registerListener(final IEventManager em);

}
