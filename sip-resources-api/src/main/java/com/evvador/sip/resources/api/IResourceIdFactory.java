package com.evvador.sip.resources.api;

import com.evvador.sip.resources.api.client.IResourceId;

/**
 * 
 * The ID factory is, by definition, a location mechanism of <b>UNIQUENESS</b>
 * and SINGLE responsibility.
 * 
 * As we'll see in several other implementations of a factory, when this happens
 * we need to assure <b>THE USAGE OF THE FACTORY</b> as a
 * <b>COHERENCE ENSURING</b> between several instances in distributed context
 * implementation.
 * 
 */
public interface IResourceIdFactory {
	/**
	 * Builds an id from a given string and timestamp in milliseconds; JAXB unmarshalling rebuilds
	 * ids through this overload.
	 */
	IResourceId newId(String id, long timestampLong);

	IResourceId newId(String id);

	IResourceId newId(long timestampLong);
}
