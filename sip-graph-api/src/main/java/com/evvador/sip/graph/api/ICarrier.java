/*
 * Gives access to a carried body as an untyped Object.
 */
package com.evvador.sip.graph.api;

public interface ICarrier {

	Object getBody();

}
