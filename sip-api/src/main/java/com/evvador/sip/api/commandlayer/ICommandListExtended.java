/*
 * Command list made trackable as a composite; it redeclares the outcome getter to return
 * IOutcomeAsync, and the input context getter.
 */
package com.evvador.sip.api.commandlayer;

import com.evvador.sip.api.client.commandlayer.ICommandList;
import com.evvador.sip.api.client.commandlayer.IContext;
import com.evvador.sip.api.client.commandlayer.IOutcomeAsync;
import com.evvador.sip.tracker.api.client.ITrackableComposite;

public interface ICommandListExtended extends ICommandList, ITrackableComposite {
    @Override
    IOutcomeAsync getOutcome();

    @Override
    IContext getCtxIn();
}
