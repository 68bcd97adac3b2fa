/*
 * Lists the three persistency modes accepted by DataBackend.init.
 */
package com.evvador.sip.graph.api;

public enum PersistencyType {
    NONE,
    FILE,
    DB
}
