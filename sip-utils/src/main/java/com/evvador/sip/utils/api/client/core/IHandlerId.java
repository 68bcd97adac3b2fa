package com.evvador.sip.utils.api.client.core;

/**
 * The Interface IHandlerId is the unique identifier of an instance of an event handler.
 *
 *
 */
public interface IHandlerId {

	/**
	 * The class name of the handler.
	 */
	String getClassName();

	/**
	 * The id of the handler instance.
	 */
	String getId();
}
