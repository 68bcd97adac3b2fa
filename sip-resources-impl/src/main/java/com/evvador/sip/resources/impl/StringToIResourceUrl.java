/*
 * String-to-IResourceUrl converter that delegates to ResourceUriFactory.getSingleton().newUrl, so
 * the result can be a shared cached instance.
 */
package com.evvador.sip.resources.impl;

import com.evvador.sip.basicutils.IConverter;
import com.evvador.sip.resources.api.client.IResourceUrl;
import com.evvador.sip.resources.api.client.ResourceUriFactory;

public class StringToIResourceUrl implements IConverter<IResourceUrl> {
	

	@Override
	public IResourceUrl convert(String uri) {
		return ResourceUriFactory.getSingleton().newUrl(uri);
	}



	@Override
	public Class<IResourceUrl> getType() {
		return IResourceUrl.class;
	}

}
