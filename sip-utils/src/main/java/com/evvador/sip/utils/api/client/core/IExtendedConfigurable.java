package com.evvador.sip.utils.api.client.core;

import java.util.Map;

/**
 * Interface IExtendedConfigurable is an interface which is similar to {@link IConfigurable}, but configuration is fired
 * from outside service properties.
 *
 *
 */
public interface IExtendedConfigurable extends IConfigurable {

  /**
   * Basic initialization.
   * @param prop
   */
  void _init(final Map<String, String> prop) throws Exception;
  
  
}
