package com.evvador.sip.utils.api.client.core;

import com.evvador.spfab.core.services.configuration.extensions.SFConfigurationExtension;

import java.util.Map;

/**
 * Describes a SIP element that can / should be configured with a dictionary of key -> values.
 *
 */
public interface IConfigurable extends SFConfigurationExtension, IIdentifiableElement {

  /**
   * Update the element with new properties.
   * @param properties The properties to be used.
   */
  void updated(final Map<String, String> properties);

  /**
   * Return the status of the configuration. And error or warnings should be reflected here.
   * @return The status.
   */
  EConfigurationStatus getConfigurationStatus();

  /**
   * Set the status of the configuration. Use this setter in the updated method, to give a feedback
   * on the status of the configuration.
   * @param newStatus The status to be set.
   */
  void setConfigurationStatus(final EConfigurationStatus newStatus);
}
