/*
 * Mutable pair of an element URI and an untyped value, each read and written through a getter and
 * a setter.
 */
package com.evvador.sip.graph.registry.api;

import com.evvador.sip.resources.api.client.IResourceUri;

public interface IElementRegistration {

	public IResourceUri getElementUri();

	public Object getElementValue();

	public void setElementUri(IResourceUri elementUri);

	public void setElementValue(Object elementValue);

}
