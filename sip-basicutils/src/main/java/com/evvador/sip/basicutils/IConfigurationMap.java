/*
 * Looks up configuration properties by key, optionally with a fallback default.
 */
package com.evvador.sip.basicutils;

public interface IConfigurationMap {

	String getConfigurationProperty(String keyName, String defaultValue);

	String getConfigurationProperty(String keyName);
}
