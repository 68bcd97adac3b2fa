/*
 * String keys for addressing searches. Two keys are literal strings; the other four come from
 * graph property simple names.
 */
package com.evvador.sip.graph.registry.api.client;

import com.evvador.sip.graph.api.Properties;

public class AddressingKeys {
	public static final String IMPLICIT_PATH_SEARCH = "implicitPathSearch";
	public static final String EXPLICIT_PATH_SEARCH = "explicitPathSearch";
	/**
	 * Computed when the class initializes, from the Properties entry's simple name, so these keys
	 * follow the property names rather than fixed text.
	 */
	public static final String SIPID = Properties.id.getSimpleName();
	public static final String LOCATION = Properties.locatedAt.getSimpleName();
	public static final String CLUSTER_NAME = Properties.belongsToCluster.getSimpleName();
	public static final String GROUP_NAME = Properties.belongsToGroup.getSimpleName();
}
