package com.evvador.sip.utils.api.client.core;

/**
 * A generic activable object.
 *
 */
public interface IActivable extends IConfigurable {

  /**
   * Checks if is active.
   *
   *@return true, if is active
   */
  boolean isActive();

}
