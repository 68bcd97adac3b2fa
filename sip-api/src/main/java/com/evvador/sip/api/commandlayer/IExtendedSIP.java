/*
 * Service-level extension of ISIP with setters for ready, alive and stopped state, a description
 * and a remote-communication flag, plus the attached session and start and stop sync objects.
 */
package com.evvador.sip.api.commandlayer;

import com.evvador.sip.api.client.commandlayer.ISIP;
import com.evvador.sip.api.client.sessionlayer.ISIPSession;
import com.evvador.sip.utils.api.client.core.IComponent;
import com.evvador.sip.utils.api.client.core.IService;

public interface IExtendedSIP extends ISIP, IService {
    void setReady(boolean ready);

    void setAlive(boolean alive);

    void setStopped(boolean stopped);

    void setsDescription(String sdescription);

    void setSipSession(ISIPSession sipSession);

    ISIPSession getSipSession();

    Object getStopSync();

    Object getStartSync();

    void setRemoteCom(boolean remoteCom);

    boolean isRemoteCom();

    void _addComponent(IComponent component);
}
