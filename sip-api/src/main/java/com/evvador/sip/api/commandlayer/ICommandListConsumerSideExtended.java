/*
 * Consumer-side command list that is also trackable as a composite with multiple tracking
 * associations; it adds a tracked flag with a getter and setter, and access to its application
 * header.
 */
package com.evvador.sip.api.commandlayer;

import com.evvador.sip.api.client.applicationlayer.IApplicationHeader;
import com.evvador.sip.api.client.commandlayer.ICommandListConsumerSide;
import com.evvador.sip.tracker.api.client.IMultipleTrackingAssociation;
import com.evvador.sip.tracker.api.client.ITrackableComposite;

public interface ICommandListConsumerSideExtended extends ICommandListConsumerSide, IMultipleTrackingAssociation, ITrackableComposite {
    boolean isTracked();

    void setTracked(boolean tracked);

    IApplicationHeader getHeader();
}
