/*
 * Looks up the IResourceIdFactory implementation once, when the class initializes, and hands it
 * out; the JAXB adapter in AbsResourceId rebuilds ids through it.
 */
package com.evvador.sip.resources.api.client;

import com.evvador.sip.basicutils.ServicesSelectorBase;
import com.evvador.sip.resources.api.Constants;
import com.evvador.sip.resources.api.IResourceIdFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ResourceIdFactory {
	private static Log logger = LogFactory.getLog(Constants.RESOURCES_API_PKG);
	private static IResourceIdFactory singleton;

	static {
		// A lookup failure is rethrown unchecked, so first use of the class fails with
		// ExceptionInInitializerError.
		try {
			ServicesSelectorBase.initSipServices();
			singleton = ServicesSelectorBase.getServiceFromInterface(IResourceIdFactory.class);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static IResourceIdFactory getSingleton() {
		return singleton;
	}
}
