/*
 * Read-only, serializable view of a consumer: its external URI, named endpoints, SIP id and
 * metadata.
 */
package com.evvador.sip.graph.registry.api;

import com.evvador.sip.basicutils.IEndpointBase;

import java.util.Map;

public interface IConsumerLookup extends IRegistration {
	
	public String getExternalUri();

	public Map<String, IEndpointBase> getEndpoints();

	public String getSipId();

	/**
	 * Metadata values are untyped Objects keyed by String.
	 */
	public Map<String, Object> getMetadata();

}
