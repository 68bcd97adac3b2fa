/*
 * Producer-side command that is also an extended, trackable command.
 */
package com.evvador.sip.api.commandlayer;

import com.evvador.sip.api.client.commandlayer.ICommandProducerSide;

public interface ICommandProducerSideExtended extends ICommandProducerSide, ICommandExtended {
}
