/*
 * Contract for publishing an arbitrary, untyped object.
 */
package com.evvador.sip.utils.api.client.core;

public interface IFormatterPublisher {
    
    public void publish(Object object);     
    
}
