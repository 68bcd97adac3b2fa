package com.evvador.sip.utils.api.client.core;

/**
 * The Interface IConfigurator is an entity capable of configure an IConfigurable.
 *
 *
 */
public interface IConfigurator {
  
  /**
   * Configure the given configurable element.
   * @param configurable
   * @throws Exception 
   */
  void configure(final IConfigurable configurable) throws Exception;
}
