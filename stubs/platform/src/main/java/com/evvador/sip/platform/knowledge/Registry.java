/*
 * Part of the plain stand-in for the platform's knowledge store (not in the tree, see README): the
 * registry, kept in the knowledge manager's graph. An element is the object its URI's node holds,
 * a registered property a triple from that URI, and a business element an instanceOf triple from
 * its URI to its type. The tree states no explicit callback for any URI (nothing in IRegistry
 * records one), so isExplicitelyCalledback answers false.
 */
package com.evvador.sip.platform.knowledge;

import java.util.List;
import java.util.Map;

import com.evvador.sip.basicutils.IApiInterface;
import com.evvador.sip.basicutils.ServicesSelectorBase;
import com.evvador.sip.basicutils.exceptions.UnimplementedException;
import com.evvador.sip.graph.api.Properties;
import com.evvador.sip.graph.api.client.IKnowledgeManager;
import com.evvador.sip.graph.api.client.IProperty;
import com.evvador.sip.graph.api.client.IRelation;
import com.evvador.sip.graph.api.relations.IMultipleAssociation;
import com.evvador.sip.graph.registry.api.client.BusinessElementType;
import com.evvador.sip.graph.registry.api.client.IRegistry;
import com.evvador.sip.resources.api.client.IResourceUri;
import com.evvador.sip.resources.api.client.IResourceUrl;
import com.evvador.sip.resources.api.client.IResourceUrn;
import com.evvador.sip.resources.api.client.ResourceUriFactory;

public class Registry implements IRegistry, IApiInterface {

	private volatile IKnowledgeManager store;

	/**
	 * Looked up on first use: the knowledge manager is registered by another thread of the start.
	 */
	private IKnowledgeManager store() throws Exception {
		if (store == null) {
			store = ServicesSelectorBase.getServiceFromInterface(IKnowledgeManager.class);
		}
		return store;
	}

	@Override
	public IProperty createProperty(IRelation relation, Object target) {
		return new Property(relation, target);
	}

	@Override
	public void registerElement(IResourceUri resourceUri, Object connection, IProperty... properties) throws Exception {
		store().addObject(resourceUri.getCompleteUri(), connection);
		for (IProperty p : properties) {
			registerProperty(resourceUri, p.getRelation(), p.getValue());
		}
	}

	@Override
	public Object lookupElement(IResourceUri uri) throws Exception {
		return store().getPropertyVal(uri.getCompleteUri());
	}

	@Override
	public void registerProperty(IResourceUri uriElementResource, IRelation property, Object to) throws Exception {
		store().add(uriElementResource, property, to, 0);
	}

	@Override
	public Object lookupProperty(IResourceUri uriElementResource, IRelation property) throws Exception {
		return store().getPropertyVal(uriElementResource.getCompleteUri(), property);
	}

	@Override
	public void unregisterProperty(IResourceUri uriElementResource, IRelation property) throws Exception {
		store().removeAllConnections(uriElementResource.getCompleteUri(), property);
	}

	@Override
	public void registerBusinessElement(IResourceUri uri, IResourceUri type) throws Exception {
		store().add(uri, Properties.instanceOf, type, 0);
	}

	/**
	 * A URL is its own URL; any other URI is read as one.
	 */
	@Override
	public IResourceUrl toUrl(IResourceUri uri) throws Exception {
		if (uri instanceof IResourceUrl) {
			return (IResourceUrl) uri;
		}
		return ResourceUriFactory.getSingleton().newUrl(uri.getCompleteUri());
	}

	@Override
	public boolean isExplicitelyCalledback(IResourceUri intermediateUri) throws Exception {
		return false;
	}

	@Override
	public List<IProperty> lookupProperties(IResourceUri uri) throws Exception {
		throw new UnimplementedException();
	}

	@Override
	public void unregisterElement(IResourceUri uri) throws Exception {
		throw new UnimplementedException();
	}

	@Override
	public Map<String, String[]> getBusinessElementInfo(BusinessElementType type, Map<String, String[]> filter)
			throws Exception {
		throw new UnimplementedException();
	}

	@Override
	public Map<String, String[]> getBusinessElementInfo(BusinessElementType type) throws Exception {
		throw new UnimplementedException();
	}

	@Override
	public Map<String, String[]> getBusinessElementInfo(Map<String, String[]> filter) throws Exception {
		throw new UnimplementedException();
	}

	@Override
	public Map<String, String[]> getBusinessElementInfo() throws Exception {
		throw new UnimplementedException();
	}

	@Override
	public void resolveUriSchemas(IResourceUri elementUri, List<String> businessSchema) throws Exception {
		throw new UnimplementedException();
	}

	@Override
	public String resolveUriPattern(IResourceUri elementUri) throws Exception {
		throw new UnimplementedException();
	}

	@Override
	public String resolveParentUriPattern(IResourceUri elementUri) throws Exception {
		throw new UnimplementedException();
	}

	@Override
	public Map<String, String> getAllBusinessElementSchemas() throws Exception {
		throw new UnimplementedException();
	}

	@Override
	public void registerSynonymForElement(IResourceUrl synonym, IResourceUrn elementUri) throws Exception {
		throw new UnimplementedException();
	}

	@Override
	public IResourceUrl lookupSynonym(IResourceUrn synonym) throws Exception {
		throw new UnimplementedException();
	}

	@Override
	public void removeSynonymForElement(IResourceUrl synonym, IResourceUrn elementUri) throws Exception {
		throw new UnimplementedException();
	}

	@Override
	public void unregisterBusinessElement(IResourceUri uri) throws Exception {
		throw new UnimplementedException();
	}

	@Override
	public void registerMultipleNotifications(IMultipleAssociation bean) throws Exception {
		throw new UnimplementedException();
	}

	@Override
	public String resolveServiceFromUri(IResourceUri uri) throws Exception {
		throw new UnimplementedException();
	}
}
