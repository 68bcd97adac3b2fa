/*
 * Marker that combines the producer-side command list with composite tracking; it adds no members.
 */
package com.evvador.sip.api.commandlayer;

import com.evvador.sip.api.client.commandlayer.ICommandListProducerSide;
import com.evvador.sip.tracker.api.client.ITrackableComposite;

public interface ICommandListProducerSideExtended extends ICommandListProducerSide, ITrackableComposite {
}
