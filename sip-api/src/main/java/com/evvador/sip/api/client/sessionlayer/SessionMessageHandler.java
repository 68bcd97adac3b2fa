/*
 * Callback that receives session messages and errors, and declares which payload form it wants.
 */
package com.evvador.sip.api.client.sessionlayer;

public interface SessionMessageHandler {
    void handle(ISessionMessage message) throws Exception;

    void onException(Throwable e) throws Exception;

    PayloadType getPayloadType();
}
