package com.evvador.sip.utils.api.client.core;

/**
 * Tells a subscriber which form the event data takes.
 */
public enum EventSubscriptionType {
	/**
	 * The event data contains raw data (i.e. Strings representing an XML notification).
	 */
	RAW,
	
	/**
	 * The event data contains an Notification XML object. 
	 */
	NOTIFICATION_XML,
	
	/**
	 * The event data contains an Notification Base Object 
	 */
	NOTIFICATION_OBJECT
}
