/*
 * Contract for publishing a service object through either an ExportingInterface or an array of
 * remote interface classes.
 */
package com.evvador.sip.utils.api.client.core;

import com.evvador.sip.basicutils.ExportingInterface;

public interface IServicePublisher {

	public void publish(Object serviceObject, ExportingInterface exportingInterface);
        
	public void publish(Object serviceObject, Class[] remoteInterfaces);
}
