/*
 * Shared string constants that name the registry package, the registry and the registry service
 * URI.
 */
package com.evvador.sip.graph.registry.api;

import com.evvador.sip.resources.api.Schemas;

public class RegistryConstants {
	public static final String REGISTRY_PKG="com.evvador.sip.graph.registry";
	public static final String REGISTRY="com.evvador.sip.registry";
	/**
	 * Formed by appending registryService to the external URI prefix from Schemas.
	 */
	public static final String REGISTRY_URI=Schemas.SIP_EXTERNAL_URI+"registryService";
	
}
