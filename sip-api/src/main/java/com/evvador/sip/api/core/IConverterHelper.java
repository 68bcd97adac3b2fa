/*
 * Contract for turning a message string back into an object.
 */
package com.evvador.sip.api.core;

public interface IConverterHelper {

	Object unserialize(String messageStr);

}
