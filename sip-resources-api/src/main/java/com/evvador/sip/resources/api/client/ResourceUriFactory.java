/*
 * Looks up the IResourceUriFactory implementation once, at class initialization, and hands it out;
 * ResourceUriBase parses schemas and unmarshals URIs through it.
 */
package com.evvador.sip.resources.api.client;

import com.evvador.sip.basicutils.ServicesSelectorBase;
import com.evvador.sip.resources.api.Constants;
import com.evvador.sip.resources.api.IResourceUriFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ResourceUriFactory {
	private static Log logger = LogFactory.getLog(Constants.RESOURCES_API_PKG);
	private static IResourceUriFactory singleton;

	static {
		// Any lookup failure is rethrown unchecked, making first use of the class fail with
		// ExceptionInInitializerError.
		try {
			ServicesSelectorBase.initSipServices();
			singleton = ServicesSelectorBase.getServiceFromInterface(IResourceUriFactory.class);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static IResourceUriFactory getSingleton() {
		return singleton;
	}
}
