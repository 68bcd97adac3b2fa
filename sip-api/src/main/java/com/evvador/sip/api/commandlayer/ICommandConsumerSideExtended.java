package com.evvador.sip.api.commandlayer;

import com.evvador.sip.api.client.commandlayer.ICommandConsumerSide;
import com.evvador.sip.api.client.commandlayer.RequestStatus;
import com.evvador.sip.api.client.commandlayer.Severity;

/**
 * Reply methods in two families: reply sends the reply message, while setReply only records it.
 */
public interface ICommandConsumerSideExtended extends ICommandConsumerSide, ICommandExtended {
    /**
     * Overloads add severity and, in the last one, request status.
     */
    @Override
    void reply(Object reply);

    @Override
    void reply(Object reply, Severity severity);

    @Override
    void reply(Object reply, RequestStatus requestStatus, Severity severity);

    /**
     * Unlike {@link #reply} this doesn't send the reply message
     */
    @Override
    void setReply(Object reply);

    /**
     * Unlike {@link #reply} this doesn't send the reply message
     */
    @Override
    void setReply(Object reply, Severity severity);

    /**
     * Unlike {@link #reply} this doesn't send the reply message
     */
    @Override
    void setReply(Object reply, RequestStatus requestStatus, Severity severity);
}
