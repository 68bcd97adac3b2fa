package com.evvador.sip.graph.api.relations;

/**
 * Basic element of the knowledge manager.
 */


public interface IBaseKnowledgeManager {

}
