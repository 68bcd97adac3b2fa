/*
 * Represents a resource URI that takes its value only through the ResourceUriBase constructors,
 * does nothing on init and cannot be extended by appending.
 */
package com.evvador.sip.resources.impl;

import com.evvador.sip.basicutils.exceptions.UnimplementedException;
import com.evvador.sip.resources.api.client.IResourceUri;
import com.evvador.sip.resources.api.client.ResourceUriBase;

public class ResourceSchema extends ResourceUriBase {

	private static final long serialVersionUID = 1L;

	public ResourceSchema() {
		super();
	}

	public ResourceSchema(String newUri) {
		super(newUri);
	}

	/**
	 * Leaves the state set by the constructors unchanged.
	 */
	@Override
	public void init() {
	}

	/**
	 * Any call throws UnimplementedException, whatever the separator or suffix.
	 */
	@Override
	public IResourceUri append(char separator, String suffix) {
		throw new UnimplementedException();
	}

}
