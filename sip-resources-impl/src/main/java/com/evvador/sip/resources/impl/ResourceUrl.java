/*
 * Url with no added behaviour; its string constructor is package-private, so outside this package
 * the factory is the only way to build one.
 */
package com.evvador.sip.resources.impl;

import com.evvador.sip.resources.api.IResourceUrlExtended;

import java.io.Serializable;

public class ResourceUrl extends Url implements Serializable, IResourceUrlExtended {

	private static final long serialVersionUID = -355459937686430351L;

	ResourceUrl(String completeUri) {
		super(completeUri);
	}

	public ResourceUrl() {}
}
