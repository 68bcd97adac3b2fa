package com.evvador.sip.utils.api.client.core;

/**
 * The Interface IReadiness.
 *
 *
 */
public interface IReadiness {

  /**
   * IService extends this, so services report readiness apart from isAlive.
   */
  boolean isReady();
}
