/*
 * Declares one factory method that turns a broker URL into a driver, or throws
 * ActionNotifierDriverException.
 */
package com.evvador.sip.action.notifier.client.api;

public interface IntActionNotifierDriverFactory {

	public IntActionNotifierDriver createAmqActionNotifierDriver(String brokerURL) throws ActionNotifierDriverException;
	
}
