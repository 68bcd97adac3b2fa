/*
 * Names four service lifecycle states, from STARTING through STOPPED.
 */
package com.evvador.sip.api.client.core;

public enum ServiceState {
    STARTING,
    HALF_WAY_THERE,
    STARTED,
    STOPPED
}
