package com.evvador.sip.resources.api.client;

import java.io.Serializable;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * We do not unchain the Uri up to a {@link String} which is the fallback of all
 * resources references in the world, but, instead, this interface represents an
 * up leveled {@link String} consisting in an {@code URI} or what else could be
 * represented as an {@code URI}.
 * 
 */
@XmlJavaTypeAdapter(ResourceUriBase.JaxbResourceUriAdapter.class)
public interface IResourceUri extends Serializable {
	public final String sipSchemaName = "prisip";
	public final String sipSchema = sipSchemaName + "://";

	String getCompleteUri();

	String getSchema();

	String getCompleteSchema();

	String getCompleteUriWithoutSchema();

	/**
	 * Returns the URI with the separator and text added to its end.
	 */
	public IResourceUri append(char separator, String uri);
}
