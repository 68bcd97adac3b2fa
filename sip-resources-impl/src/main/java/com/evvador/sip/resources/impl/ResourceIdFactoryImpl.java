/*
 * Singleton factory that builds ResourceId instances, using -1 as the timestamp when only an id is
 * given and a null id when only a timestamp is given.
 */
package com.evvador.sip.resources.impl;

import com.evvador.sip.basicutils.IApiInterface;
import com.evvador.sip.resources.api.IResourceIdFactory;
import com.evvador.sip.resources.api.client.IResourceId;

public class ResourceIdFactoryImpl implements IResourceIdFactory,
		IApiInterface {

	private static IResourceIdFactory singleton = new ResourceIdFactoryImpl();

	private ResourceIdFactoryImpl() {
	}

	public static IResourceIdFactory getSingleton() {
		return singleton;
	}

	@Override
	public IResourceId newId(String id, long timestampMillis) {
		return new ResourceId(id, timestampMillis);
	}
	
	@Override
	public IResourceId newId(String id) {
		return new ResourceId(id, -1l);
	}
	
	@Override
	public IResourceId newId(long timestampMillis) {
		return new ResourceId(null, timestampMillis);
	}

}
