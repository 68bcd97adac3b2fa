/*
 * Contract for a manager that collects components and registers one by uri, subscription,
 * endpoint, factory and component ids.
 */
package com.evvador.sip.utils.api.client.core;

import com.evvador.sip.resources.api.client.IResourceUri;

public interface IComponentManager {

  void addComponent(IComponent component);

  void registerDirectComponent(IResourceUri componentUri, final ISubscription subscription, final String endpointId,
          final String factoryId, final String compId) throws Exception;

}
