/*
 * Mutable pairing of an IProperty with the URI of the element it relates to; both parts have a
 * getter and a setter.
 */
package com.evvador.sip.graph.registry.api;

import com.evvador.sip.graph.api.client.IProperty;
import com.evvador.sip.resources.api.client.IResourceUri;

public interface IPropertyRegistration {

	public IResourceUri getRelatedElementUri();

	public IProperty getProperty();

	public void setRelatedElementUri(IResourceUri relatedElementUri);

	public void setProperty(IProperty property);

}
