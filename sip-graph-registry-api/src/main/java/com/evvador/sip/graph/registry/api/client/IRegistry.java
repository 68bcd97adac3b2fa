package com.evvador.sip.graph.registry.api.client;

import com.evvador.sip.graph.api.client.IProperty;
import com.evvador.sip.graph.api.client.IRelation;
import com.evvador.sip.graph.api.relations.IMultipleAssociation;
import com.evvador.sip.resources.api.client.IResourceUri;
import com.evvador.sip.resources.api.client.IResourceUrl;
import com.evvador.sip.resources.api.client.IResourceUrn;

import java.util.List;
import java.util.Map;

public interface IRegistry {

	/**
	 * The result can be passed as one of the varargs properties of registerElement.
	 */
	public IProperty createProperty(IRelation relation, Object target);

	/**
	 * Properties are varargs, so an element may be registered with none.
	 */
	public void registerElement(IResourceUri resourceUri, Object connection,
			IProperty... properties) throws Exception;

	/**
	 * Returns an untyped Object; callers cast it to the type that was registered.
	 */
	public Object lookupElement(IResourceUri uri) throws Exception;

	public void registerProperty(IResourceUri uriElementResource,
			IRelation property, Object to) throws Exception;

	public Object lookupProperty(IResourceUri uriElementResource,
			IRelation property) throws Exception;

	public List<IProperty> lookupProperties(IResourceUri uri) throws Exception;

	public void unregisterElement(IResourceUri uri) throws Exception;

	public void unregisterProperty(IResourceUri uriElementResource,
			IRelation property) throws Exception;

	/* Registry Business Vocabulary Interfaces */
	public void registerBusinessElement(IResourceUri uri, IResourceUri type)
			throws Exception;

	/**
	 * The filter maps a key to accepted values; the overloads below drop the type, the filter, or
	 * both.
	 */
	public Map<String, String[]> getBusinessElementInfo(BusinessElementType type,
			Map<String, String[]> filter) throws Exception;

	public Map<String, String[]> getBusinessElementInfo(BusinessElementType type)
			throws Exception;

	public Map<String, String[]> getBusinessElementInfo(
			Map<String, String[]> filter) throws Exception;

	public Map<String, String[]> getBusinessElementInfo() throws Exception;

	public void resolveUriSchemas(IResourceUri elementUri, List<String> businessSchema)
			throws Exception;

	/**
	 * Resolve business element uri pattern into schema link
	 */
	public String resolveUriPattern(IResourceUri elementUri) throws Exception;

	/**
	 * Resolve parent element uri pattern into schema link
	 */
	public String resolveParentUriPattern(IResourceUri elementUri)
			throws Exception;

	/**
	 * This is the method used to retrieve the registered business schemas
	 */
	public Map<String, String> getAllBusinessElementSchemas() throws Exception;

	/**
	 * The synonym is a URL and the element a URN; lookupSynonym takes a URN and returns a URL.
	 */
	public void registerSynonymForElement(IResourceUrl synonym, IResourceUrn elementUri)
			throws Exception;

	public IResourceUrl lookupSynonym(IResourceUrn synonym) throws Exception;

	/**
	 * Removal needs both the synonym and the element, the same pair used at registration.
	 */
	public void removeSynonymForElement(IResourceUrl synonym, IResourceUrn elementUri)
			throws Exception;

	public void unregisterBusinessElement(IResourceUri uri) throws Exception;

	public IResourceUrl toUrl(IResourceUri uri) throws Exception;

	public void registerMultipleNotifications(IMultipleAssociation bean)
			throws Exception;

	public String resolveServiceFromUri(IResourceUri uri) throws Exception;

	/**
	 * Identifies, given an uri, if a proper callback mechanism
	 * (explicit-callback) has been stated for it into the registry
	 * 
	 * @param intermediateUri
	 * @return true if explicitelyCallbacked has been used and a callback is
	 *         permitted
	 */
	public boolean isExplicitelyCalledback(IResourceUri intermediateUri) throws Exception;

	/* End of Business Registry Section */

}
