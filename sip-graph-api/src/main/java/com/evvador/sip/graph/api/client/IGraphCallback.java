package com.evvador.sip.graph.api.client;

/**
 * An interface to receive callbacks associated to specific resources in a
 * consistent and predictable manner.
 *
 */
public interface IGraphCallback
{
	/**
	 * This method is called to manage an object received.
	 * 
	 * @param event
	 *            The object received
	 */
	void onCallback(Object event);
}
