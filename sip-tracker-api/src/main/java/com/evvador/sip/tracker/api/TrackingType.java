/*
 * Says whether tracking is explicit or implicit; NONE means neither applies.
 */
package com.evvador.sip.tracker.api;

public enum TrackingType {

    EXPLICIT, IMPLICIT, NONE;
}
