package com.evvador.sip.resources.api;

import com.evvador.sip.resources.api.client.IResourceUri;

/**
 * <p>
 * Tutti gli oggetti che hanno bisogno di un &lsquo;<code>URI</code>&rsquo;
 * devono implementare questa interfaccia.
 */
public interface IIdentifiableByUri {

	/**
	 * Returns the identifying URI of this object.
	 */
	public IResourceUri getUri();
}
