/*
 * Adds setters so a URL's full text and its query map can be assigned after construction.
 */
package com.evvador.sip.resources.api;

import com.evvador.sip.resources.api.client.IResourceUrl;

import java.util.Map;

public interface IResourceUrlExtended extends IResourceUrl {
	void setCompleteUri(String completeUrl);

	void setQueries(Map<String, String> queriesFound);
}
