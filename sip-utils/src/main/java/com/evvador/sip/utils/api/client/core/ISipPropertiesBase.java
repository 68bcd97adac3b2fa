package com.evvador.sip.utils.api.client.core;

import java.io.File;
import java.util.Map;

/**
 * Interface for the properties implementations.
 *
 *
 */
public interface ISipPropertiesBase {

  /**
   * Unlike ISIPBase.init, declares no checked exception. getHandlerProp reads one property of a
   * handler; getHandlerProps returns all of that handler's properties keyed by name.
   */
  void init();

  /**
   * Gets the trace dir.
   *
   * @return the trace dir
   */
  File getTraceDir();

  /**
   * Gets a Property based on a key.
   *
   * @param key
   *          the key
   * @return the property
   */
  String getProperty(final String key);

  /**
   * Gets the handler property.
   *
   * @param handlerPid
   *          the handlerPid
   * @param propertyName
   *          the propertyName
   * @return the handler property
   */
  String getHandlerProp(final String handlerPid, final String propertyName);

  /**
   * Gets the handler properties from a specific handler pid.
   *
   * @param handlerPid
   *          the handlerPid
   * @return the handler properties
   */
  public Map<String, String> getHandlerProps(final String handlerPid);

}
