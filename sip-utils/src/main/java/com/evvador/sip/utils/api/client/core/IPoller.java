package com.evvador.sip.utils.api.client.core;

/**
 * The Interface IPoller describes a poller object. A polling is executed at regular (possibly configurable at runtime)
 * time intervals and does not depend on any external stimuli (unlike for instance handling an event, whose generation
 * depends also on code external to the MP, e.g. in an M2M component, such as a SOIMPOR). A possible approach to handle
 * this by using a SpengScript cronjob is not sufficient either (we can't change the period (which is part of its URI) at
 * runtime and events would have possibly to be managed by a poller).
 *
 *
 */
public interface IPoller extends ILongRunning {

  /**
   * On polling.
   */
  void onPolling();

  /**
   * Gets the polling interval.
   *
   * @return the polling interval
   */
  long getPollingInterval();

  /**
   * Checks if is alive.
   *
   * @return true, if is alive
   */
  boolean isAlive();

}
