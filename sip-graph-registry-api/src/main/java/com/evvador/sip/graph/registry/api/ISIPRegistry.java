/*
 * Extends IRegistry with SIP-level operations. Factory methods build SIP, consumer and component
 * registrations, register and unregister methods take them in or drop them, and lookups return
 * consumer views. The factories return the same types that registerSip and registerComponent
 * accept, so a caller can build a registration and then pass it in.
 */
package com.evvador.sip.graph.registry.api;

import com.evvador.sip.basicutils.IEndpointBase;
import com.evvador.sip.graph.api.relations.IMultipleAssociation;
import com.evvador.sip.graph.registry.api.client.IRegistry;
import com.evvador.sip.resources.api.client.IResourceUri;

import java.util.List;
import java.util.Map;

public interface ISIPRegistry extends IRegistry {

	ISipRegistration createSipRegistration(IResourceUri sipUri,
			Map<String, IEndpointBase> alias,
			List<IMultipleAssociation> notification);

	void registerSip(ISipRegistration registration) throws Exception;

	void unregisterSip(IResourceUri sipUri) throws Exception;

	void registerComponent(IComponentRegistration registration)
			throws Exception;

	/**
	 * Builds a consumer registration from three URL strings, an endpoint alias map and a SIP id.
	 */
	IConsumerRegistration createConsumerRegistration(String channelNameUrl, String registryPortUrl, String consumerPortUrl,
			Map<String, IEndpointBase> alias, String sipId);

	IConsumerLookup lookupConsumer(IResourceUri consumerUri) throws Exception;

	/**
	 * Returns the extended type, so the SIP URI, the component URI and the consumers can be set
	 * before registerComponent.
	 */
	IExtendedComponentRegistration createComponentRegistration();

	List<IConsumerLookup> listConsumers() throws Exception;

	boolean isMaster();

}
