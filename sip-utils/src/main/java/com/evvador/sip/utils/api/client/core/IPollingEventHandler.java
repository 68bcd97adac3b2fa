package com.evvador.sip.utils.api.client.core;

import com.evvador.sip.basicutils.IEventWrapper;

/**
 * Adds a polling interval and an event check to IEventHandler.
 */
public interface IPollingEventHandler extends IEventHandler {

    /**
     * Gets the polling interval.
     *
     * @return the polling interval
     */
    long getPollingInterval();

    /**
     * Has event occured.
     *
     * @return true, if successful
     */
    boolean hasEventOccured(IEventWrapper ew);

}
