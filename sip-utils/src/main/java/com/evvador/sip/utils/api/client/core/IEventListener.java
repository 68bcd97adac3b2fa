package com.evvador.sip.utils.api.client.core;

import com.evvador.sip.basicutils.IEventWrapper;

/**
 * An interface for event listeners.
 *
 */
public interface IEventListener extends IIdentifiableElement, ILongRunning {
    
    /**
     * The method invoked when a subscribed event happens.  
     * @param ew The event wrapper describing the event.
     * @param notifier An eventNotifier that allows to notify the event happened to another component/process (if needed).
     * @throws Exception 
     */
    void onEvent(IEventWrapper ew, IEventNotifier notifier) throws Exception;
    
    /**
     * States whether the listener has been started and is ready to receive events.
     * @return true, if the listener is alive
     */
    boolean isAlive();
        
}
