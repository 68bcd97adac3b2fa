/*
 * Marker extending IRegistration; it declares no methods of its own.
 */
package com.evvador.sip.graph.registry.api;

public interface IEndpointRegistration extends IRegistration {

}
