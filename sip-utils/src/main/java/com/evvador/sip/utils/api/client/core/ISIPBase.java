package com.evvador.sip.utils.api.client.core;

/**
 * Common interface for the SIP.
 *
 */
public interface ISIPBase extends IService {

  String getSipId();

  /**
   * Declared to throw, so a failing init reaches the caller.
   */
  void init() throws Exception;
}
