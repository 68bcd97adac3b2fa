/*
 * Serializable description of a SIP: its URI, endpoints keyed by name, notification associations,
 * and running, id and IP values.
 */
package com.evvador.sip.graph.registry.api;

import com.evvador.sip.basicutils.IEndpointBase;
import com.evvador.sip.graph.api.relations.IMultipleAssociation;
import com.evvador.sip.resources.api.client.IResourceUri;

import java.util.List;
import java.util.Map;

public interface ISipRegistration extends IRegistration {
	
	public IResourceUri getUri();

	public Map<String, IEndpointBase> getEndpoints();

	public List<IMultipleAssociation> getNotifs();
	/**
	 * The running value is returned as a String, not as a boolean.
	 */
	public String getRunning();

	
	public String getId();
	public String getIp();
	


}
