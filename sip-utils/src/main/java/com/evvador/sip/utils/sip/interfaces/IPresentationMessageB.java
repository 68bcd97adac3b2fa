/*
 * Empty interface with no methods, so implementing it adds no behaviour.
 */
package com.evvador.sip.utils.sip.interfaces;

public interface IPresentationMessageB {
    
}
