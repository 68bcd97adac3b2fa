/*
 * A URI with a separate domain and local name, as built by newUrn.
 */
package com.evvador.sip.resources.api.client;

public interface IResourceUrn extends IResourceUri {
	public String getDomain();

	public String getLocalName();
}
