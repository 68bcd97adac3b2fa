/*
 * Common parent of the registration types; it requires only Serializable and adds no methods.
 */
package com.evvador.sip.graph.registry.api;

import java.io.Serializable;

public interface IRegistration extends Serializable {

	

}
