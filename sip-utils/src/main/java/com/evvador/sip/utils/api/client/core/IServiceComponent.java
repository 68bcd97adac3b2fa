/*
 * Joins the service lifecycle with the component contract; every method here redeclares an
 * IComponent method, so one set of implementations serves both interfaces.
 */
package com.evvador.sip.utils.api.client.core;

import com.evvador.sip.basicutils.IEndpointBase;
import com.evvador.sip.resources.api.client.IResourceUri;

import java.util.List;

/**
 * Interface for SIP service components.
 *
 */
public interface IServiceComponent extends IService, IComponent {

  @Override
  void install();

  @Override
  void uninstall();

  @Override
  IEndpointBase getDefaultEndpoint();

  @Override
  IResourceUri getComponentUri();

  @Override
  void startListener(final IListener listener);

  @Override
  void stopListener(final IListener listener);

  @Override
  List<IListener> getListeners();

  @Override
  boolean isEnabled();

  @Override
  void setEnabled(final boolean enabled);

}
