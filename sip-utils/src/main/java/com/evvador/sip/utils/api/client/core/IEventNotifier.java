package com.evvador.sip.utils.api.client.core;

import com.evvador.sip.basicutils.IEventWrapper;

import java.io.Serializable;

/**
 * The Interface IEventNotifier allows to notify an event happened to the admitted subscribers.
 *
 *
 */
public interface IEventNotifier extends Serializable {

	/**
	 * Notify an event.
	 *
	 * @param event the event
	 */
	void notifyEvent(final IEventWrapper event);

}
