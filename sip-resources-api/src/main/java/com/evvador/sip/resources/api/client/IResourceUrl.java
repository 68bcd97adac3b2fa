package com.evvador.sip.resources.api.client;

import java.util.Map;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * An {@code URL} usually represents an addressable point to an &lsquo;far
 * objects repository&rsquo; where it s possible to query object constraints
 * passing parameters (often more than one) to an {@code HTTP} entry point.
 * 
 * <p>
 * An {@code URL} return a {@code String} with a {@code URI} semantic, followed
 * by optional key/value pairs parameters that can be interpreted differently by
 * the service "endpoint".
 * 
 */
@XmlJavaTypeAdapter(ResourceUriBase.JaxbResourceUriAdapter.class)
public interface IResourceUrl extends IResourceUri {
	/**
	 * Constant query name "isPrecise".
	 */
	public static final String preciseAddressing = "isPrecise";

	String getBaseUri();

	String getBaseUriWithoutSchema();

	String getQuery(String queryName);

	/**
	 * Key/value query parameters that follow the base URI.
	 */
	Map<String, String> getQueries();

	IResourceUrl getBaseUriUri();
}
