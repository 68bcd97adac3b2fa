/*
 * The two kinds that IRegistry.getBusinessElementInfo can take to select business elements.
 */
package com.evvador.sip.graph.registry.api.client;

public enum BusinessElementType {
	NAVIGATION, MANAGEMENT
}
