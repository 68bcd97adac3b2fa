package com.evvador.sip.utils.api.client.core;

/**
 * The Interface ISimpleLongRunner is a Runnable of SipIdentifyiables.
 *
 *
 */
public interface ISimpleLongRunner extends IIdentifiableElement, ILongRunning {

  /**
   * Run.
   */
  void run();

}
