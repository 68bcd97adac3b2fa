package com.evvador.sip.resources.api;

import com.evvador.sip.resources.api.client.IResourceUrl;

/**
 * <p>
 * Tutti gli oggetti che hanno bisogno di un &lsquo;<code>URL</code>&rsquo;
 * devono implementare questa interfaccia.
 */
public interface IIdentifiableByUrl {

	/**
	 * Returns the URL of this object, which may carry query parameters.
	 */
	IResourceUrl getUrl();
}
