/*
 * Joins ICommand with ITrackableSimple and redeclares the inherited custom URI, timestamp, name
 * and payload getters.
 */
package com.evvador.sip.api.commandlayer;

import com.evvador.sip.api.client.commandlayer.ICommand;
import com.evvador.sip.tracker.api.client.ITrackableSimple;

public interface ICommandExtended extends ICommand, ITrackableSimple {
    @Override
    String getCustomUri();

    @Override
    String getTimestamp();

    @Override
    String getName();

    @Override
    Object getCommandPayload();
}
