/*
 * Session header that also exposes a destination URI string.
 */
package com.evvador.sip.api.client.sessionlayer;

public interface IExtendedSessionHeader extends ISessionHeader {
    public String getDestinationUri();
}
