/*
 * Fixed enumeration with two collective kinds, CLUSTER and GROUP.
 */
package com.evvador.sip.graph.registry.api;

public enum CollectiveEndpoint {
	CLUSTER,
	GROUP
}
