package com.evvador.sip.utils.api.client.core;

import com.evvador.sip.resources.api.client.IResourceUrl;

/**
 * The Interface ISubscription.
 *
 *
 */
public interface ISubscription {

	/**
	 * Gets the url.
	 *
	 * @return the url
	 */
	IResourceUrl getUrl();

	/**
	 * Sets the url.
	 *
	 * @param url the new url
	 */
	void setUrl(IResourceUrl url);

	/**
	 * Gets the filter.
	 *
	 * @return the filter
	 */
	IFilter getFilter();

	/**
	 * Sets the filter.
	 *
	 * @param filter the new filter
	 */
	void setFilter(IFilter filter);
}
