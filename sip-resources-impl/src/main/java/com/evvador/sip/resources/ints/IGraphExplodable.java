package com.evvador.sip.resources.ints;

/**
 * Marks a resource whose parts are written to the knowledge graph one by one.
 */
public interface IGraphExplodable {
}
