/*
 * Producer API for invoking a command named by an enum constant, with varargs arguments, on a
 * subscription base URI: synchronously, optionally with a timeout, asynchronously, or
 * fire-and-forget.
 */
package com.evvador.sip.api.client.commandlayer;

public interface ICommandMethodProducer {
	public final static String EXECUTE_COMMAND_URI = "EXECUTE_COMMAND_URI";
	
	public Object invokeSync(long timeout, String subBaseUri, Enum cmd, Object... args) throws Exception;
	
	IOutcomeAsync invokeAsync(String subBaseUri, Enum cmd, Object... args) throws Exception;
	
	void sendAndForget(String subBaseUri, Enum cmd, Object... args) throws Exception;
	
	Object invokeSync(String subBaseUri, Enum cmd, Object... args) throws Exception;
}
