/*
 * Serializable consumer record that links a component URI to external and internal URIs, endpoints
 * keyed by name, and a SIP id.
 */
package com.evvador.sip.graph.registry.api;

import com.evvador.sip.basicutils.IEndpointBase;

import java.util.Map;

public interface IConsumerRegistration extends IRegistration {

	public String getComponentUri();

	public String getExternalUri();

	public String getInternalUri();

	public Map<String, IEndpointBase> getEndpoints();

	public String getSipId();

}
