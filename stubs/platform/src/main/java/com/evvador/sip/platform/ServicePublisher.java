/*
 * Part of the plain stand-in for the SIP platform (not in the tree, see README): publishes
 * services through ServicesSelectorBase, under the pid of an identifiable service.
 */
package com.evvador.sip.platform;

import com.evvador.sip.basicutils.ExportingInterface;
import com.evvador.sip.basicutils.IApiInterface;
import com.evvador.sip.basicutils.ServicesSelectorBase;
import com.evvador.sip.utils.api.client.core.IIdentifiableElement;
import com.evvador.sip.utils.api.client.core.IServicePublisher;

public class ServicePublisher implements IServicePublisher, IApiInterface {

	@Override
	public void publish(Object serviceObject, ExportingInterface exportingInterface) {
		ServicesSelectorBase.registerService(idOf(serviceObject), exportingInterface, serviceObject);
	}

	@Override
	public void publish(Object serviceObject, Class[] remoteInterfaces) {
		ServicesSelectorBase.registerService(idOf(serviceObject), remoteInterfaces, serviceObject);
	}

	private static String idOf(Object serviceObject) {
		if (serviceObject instanceof IIdentifiableElement)
			return ((IIdentifiableElement) serviceObject).getPid();
		return serviceObject.getClass().getName();
	}
}
