/*
 * Empty marker interface; it declares no methods.
 */
package com.evvador.sip.commanduriexecutor.api;

public interface ICommandUriRequest {
	
}
