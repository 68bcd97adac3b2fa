/*
 * Looks up one INotificationDetailFactory implementation through ServicesSelectorBase when the
 * class initializes, and returns that same instance from every getSingleton call.
 */
package com.evvador.sip.tracker.api.client;

import com.evvador.sip.basicutils.ServicesSelectorBase;
import com.evvador.sip.tracker.api.Constants;
import com.evvador.sip.tracker.api.INotificationDetailFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NotificationDetailFactory {
	private static Log logger = LogFactory.getLog(Constants.TRACKER_PKG);

	private static INotificationDetailFactory singleton;

	static {
		try {
			singleton = ServicesSelectorBase
					.getServiceFromInterface(INotificationDetailFactory.class);
		} catch (Exception e) {
			// A lookup failure is rethrown unchecked, so class initialization fails rather than
			// leaving the singleton null.
			throw new RuntimeException(e);
		}
	}

	public static INotificationDetailFactory getSingleton() {
		return singleton;
	}
}
