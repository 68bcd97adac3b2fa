package com.evvador.sip.utils.api.client.core;

import com.evvador.sip.basicutils.IEndpointBase;
import com.evvador.sip.resources.api.client.IResourceUri;

import java.util.List;

/**
 * Interface IComponent represents a component managed by the Manager's framework.
 *
 */
public interface IComponent {

  /**
   * Install.
   */
  abstract void install();

  /**
   * Uninstall.
   */
  abstract void uninstall();

  /**
   * Gets the default endpoint.
   *
   * @return the default endpoint
   */
  abstract IEndpointBase getDefaultEndpoint();

  /**
   * Gets the component uri.
   *
   * @return the component uri
   */
  abstract IResourceUri getComponentUri();

  /**
   * Start listener.
   *
   * @param listener
   *          the listener
   */
  abstract void startListener(final IListener listener);

  /**
   * Stop listener.
   *
   * @param listener
   *          the listener
   */
  abstract void stopListener(final IListener listener);

  /**
   * Gets the listeners.
   *
   * @return the listeners
   */
  abstract List<IListener> getListeners();

  /**
   * Checks if is enabled.
   *
   * @return true, if is enabled
   */
  abstract boolean isEnabled();

  /**
   * Sets the enabled.
   *
   * @param enabled
   *          the new enabled
   */
  abstract void setEnabled(final boolean enabled);

}
