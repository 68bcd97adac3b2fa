/*
 * Shared string constants for graph identifiers. GRAPH_PKG is the logger name used by
 * BaseKnowledgeManager.
 */
package com.evvador.sip.graph.api;

public class GraphConstants {
	public static final String GRAPH_PKG = "com.evvador.sip.graph.api";
	public static final String outcomeIdKey = "outcome.";
	public static final String outcomeIdKeyWSchema = "prisip://" + outcomeIdKey;
	public final static String SIPS_ROOT = "SIPS";
	public final static String COMPONENTS_ROOT = "COMPONENTS";
	public final static String CONSUMERS_ROOT = "CONSUMERS";

	public final static String GLOBAL_SYNONYM = "GLOBAL_SYNONYM";
	public final static String LOCAL_SYNONYM = "LOCAL_SYNONYM";

}
