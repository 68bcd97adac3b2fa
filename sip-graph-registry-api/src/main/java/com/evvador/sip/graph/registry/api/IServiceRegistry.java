/*
 * Service-side contract to register a component, look up one consumer by URI, or fetch all
 * consumer registrations; each operation can throw a checked Exception.
 */
package com.evvador.sip.graph.registry.api;

import com.evvador.sip.resources.api.client.IResourceUri;

import java.util.Collection;

public interface IServiceRegistry {

	public void registerComponent(IComponentRegistration componentRegistration)
			throws Exception;

	public IConsumerLookup lookupConsumer(IResourceUri consumerUri)
			throws Exception;

	public Collection<IConsumerRegistration> getConsumerRegistrations()
			throws Exception;

}
