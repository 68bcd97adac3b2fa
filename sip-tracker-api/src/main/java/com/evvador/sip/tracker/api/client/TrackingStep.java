/*
 * Steps of tracking, each with a numeric value: DEFINITION 0, UPDATE 10, FINAL 20 and REQUIRED -1.
 */
package com.evvador.sip.tracker.api.client;

public enum TrackingStep {

    DEFINITION, UPDATE, FINAL, REQUIRED;

    /**
     * DEFINITION falls through to the default and yields 0; REQUIRED is the only negative value.
     */
    public int getValue() {
        switch (this) {
        case UPDATE:
            return 10;
        case FINAL:
            return 20;
        case REQUIRED:
            return -1;
        default:
            return 0;
        }
    }

}
