package com.evvador.sip.api.client.commandlayer;

/**
 * A payload of an error happened while processing a command.
 * 
 */
public interface ICmdError {

    /**
     * Per ICommandConsumerSide, an ERROR reply wraps a payload that is not already an ICmdError
     * into this type.
     */
    Object getErrorPayload();

    void setErrorPayload(Object errorPayload);

    String getErrorCode();

    void setErrorCode(String errorCode);

    String getErrorDescription();

    void setErrorDescription(String errorDescription);

}
