/*
 * Builds a resource URL for an id by prefixing the SIP schema and asking the shared
 * ResourceUriFactory; any failure is logged and null is returned instead.
 */
package com.evvador.sip.utils;

import com.evvador.sip.resources.api.Schemas;
import com.evvador.sip.resources.api.client.IResourceUrl;
import com.evvador.sip.resources.api.client.ResourceUriFactory;

import org.apache.log4j.Logger;

public class SipIdsBase {

	public static final Logger logger = Logger
			.getLogger("com.evvador.sip.utils");


	public static IResourceUrl getSipUrl(String id) {
		IResourceUrl ris = null;
		try {
			ris = ResourceUriFactory.getSingleton().newUrl(Schemas.SIP + id);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		return ris;
	}

}
