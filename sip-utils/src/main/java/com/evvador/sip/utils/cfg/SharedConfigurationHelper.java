/*
 * Looks up the IConfigurationPublisher service once, when the class is first used, and serves
 * single property reads from it. Any read failure is logged, and null is returned instead.
 */
package com.evvador.sip.utils.cfg;

import com.evvador.sip.utils.ServicesSelector;

import org.apache.log4j.Logger;

/**
 * Helper class simplifying access to {@link SharedConfiguration} resources
 * 
 */
public class SharedConfigurationHelper {
	private static final Logger logger = Logger.getLogger("com.evvador.sip.utils");

	private static IConfigurationPublisher sharedCfg;
	static {
		try {
			sharedCfg = ServicesSelector.getServiceFromInterface(IConfigurationPublisher.class);
		} catch (Exception e) {
			// Rethrowing here makes a failed lookup fail class initialization, so getProperty is
			// never reached.
			throw new RuntimeException(e);
		}
	}

	public static String getProperty(String key) {
		String property = null;
		try {
			property = sharedCfg.getConfigurationProperty(key);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		return property;
	}
}
