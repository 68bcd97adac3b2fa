/*
 * Adds an init hook that ResourceUriBase runs after each complete URI is set.
 */
package com.evvador.sip.resources.api.client;

public interface IResourceUriExtended extends IResourceUri {
	public void init();
}
