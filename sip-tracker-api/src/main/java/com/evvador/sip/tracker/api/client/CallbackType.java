/*
 * Kind of change a callback reports, either an update or a removal.
 */
package com.evvador.sip.tracker.api.client;

public enum CallbackType {

    UPDATE, REMOVE

}
