/*
 * Parses schemas out of URI strings and builds URI, URL, URN and command URI objects;
 * ResourceUriFactory supplies the shared instance of this interface.
 */
package com.evvador.sip.resources.api;

import com.evvador.sip.resources.api.client.ICommandUri;
import com.evvador.sip.resources.api.client.IResourceUri;
import com.evvador.sip.resources.api.client.IResourceUrl;
import com.evvador.sip.resources.api.client.IResourceUrn;

import java.util.Map;

public interface IResourceUriFactory {
	String getUriWithoutSchema(String basePathname);

	/**
	 * ResourceUriBase cuts the schema length plus three characters off the URI, so this must
	 * return the schema without "://".
	 */
	String getSchema(String uriStr);

	IResourceUri newUri(String uriStr);

	IResourceUrl newUrl(String uriStr);

	IResourceUrl newUrl(String baseUri, Map<String, String> queries);

	IResourceUrn newUrn(String domain, String localName);

	ICommandUri newCommandUri(String executor, String cmdName, Map<String, Object> cmdArgs);

	ICommandUri newCommandUri(String cmdId, String executor, String cmdName, Map<String, Object> cmdArgs);

	ICommandUri newCommandUri(String cmdUrlStr);
}
