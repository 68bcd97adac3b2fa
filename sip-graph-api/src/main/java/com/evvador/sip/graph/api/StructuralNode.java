package com.evvador.sip.graph.api;

import com.evvador.sip.basicutils.ServicesSelectorBase;
import com.evvador.sip.basicutils.SimpleCache;
import com.evvador.sip.basicutils.tx.OperationType;
import com.evvador.sip.graph.api.client.IKnowledgeManager;
import com.evvador.sip.graph.api.client.IRelation;
import com.evvador.sip.graph.api.client.ISynchronizer;
import com.evvador.sip.resources.api.client.IResourceUri;
import com.evvador.sip.resources.api.client.ResourceUriFactory;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Provides basic intelligent graph structure related functionality.
 */
public class StructuralNode
{

	/**
	 * Logger instance
	 */
	protected static final Logger logger = Logger.getLogger(GraphConstants.GRAPH_PKG);

	/**
	 * The service lookup below sets this; a failed lookup leaves it null.
	 */
	private static IKnowledgeManager kMgr;
	/**
	 * The synchronizing facility
	 */
	protected static ISynchronizer synchronizer;

	static {
		// A failed service lookup is only logged. kMgr and synchronizer then stay null and the
		// class still loads, so any method that reaches them throws NullPointerException.
		try {
			kMgr = ServicesSelectorBase.getServiceFromInterface(IKnowledgeManager.class);
			synchronizer = kMgr.getSynchronizer();
		} catch (final Exception e1) {
			logger.error(e1.getMessage(), e1);
		}
		// Created outside the try so the node cache exists even when the lookup fails. Assigning
		// before the declaration below is legal, and that declaration has no initializer, so it
		// does not reset the cache.
		nodes = new SimpleCache<String, StructuralNode>(600);
	}

	/**
	 * The uri as a string
	 */
	protected String strUri;

	/**
	 * The uri identifier
	 */
	protected IResourceUri uri;


	private static SimpleCache<String, StructuralNode> nodes;

	/**
	 * Creates an instance
	 */
	public StructuralNode()
	{
	}

	/**
	 * Indicates if it is the root node
	 * 
	 * @return true if this node is the root node
	 */
	public boolean isRoot()
	{
		// Not a field check: it runs the full getParent lookup under a read freeze.
		return getParent() == null;
	}

	/**
	 * Creates an instance based on the associated uri.
	 * 
	 * @param uri The resource node uri
	 */
	public StructuralNode(IResourceUri uri)
	{
		this.uri = uri;
		this.strUri = uri.toString();
	}

	public StructuralNode(String uri)
	{
		this.uri = ResourceUriFactory.getSingleton().newUri(uri);
		this.strUri = uri;
	}

	/**
	 * Add an object property.
	 * 
	 * @param obj
	 *            A bean (or other) object to be set as a property.
	 */
	public void setObj(Object obj)
	{
		set("obj", obj);
	}

	/**
	 * Get the sent object for dispatching, if available.
	 * 
	 * @return An object sent for processing or null
	 */
	public Object getSentObj()
	{
		return get(Properties.appSpecificObj);
	}

	/**
	 * Get the replied object for input processing, if available.
	 * 
	 * @return the replied object to process or null.
	 */
	public Object getRepliedObj()
	{
		return get(Properties.repliedObj);
	}

	/**
	 * Sets a resource uri to process
	 * 
	 * @param uri
	 *            The resource uri
	 */
	public void setUri(IResourceUri uri)
	{
		// A null uri throws here. strUri is kept equal to the string form of uri.
		this.uri = uri;
		this.strUri = uri.toString();

	}

	/**
	 * Gets the uri
	 * 
	 * @return The uri
	 */
	public IResourceUri getUri()
	{
		return uri;
	}

	/**
	 * Gets the parent node of StructuralNode
	 * 
	 * @return The parent StructuralNode
	 */
	public StructuralNode getParent()
	{
		// Freeze before any lookup and melt in finally, so the uri is released on both early
		// returns and exceptions.
		synchronizer.freeze(strUri, OperationType.READ);
		try {
			// The '<'-prefixed owns relation wins. parentUri is read only when it yields nothing,
			// and null from both makes this node the root.
			IKNode node = kMgr.getProperty(strUri, "<" + Properties.owns);
			if (node != null) {
				return instance(node.getString());
			}
			//TODO Managing multiple parents and consider creating specific folders with hardlinks for achieving a file system
			node = kMgr.getProperty(strUri, Properties.parentUri);
			if (node == null) {
				return null;
			}
			return instance(node.getString());
		} finally {
			synchronizer.meltOk(strUri);
		}
	}

	public StructuralNode getOutcomesRouter()
	{
		// Lookup order: '<'-prefixed repliedObj, then '<'-prefixed owns, then the chain
		// '<hasValue', '<refersUri', '<refersOutcomeUri'. Each step is keyed on the previous
		// node's string. Only strUri is frozen.
		synchronizer.freeze(strUri, OperationType.READ);
		try {
			IKNode node = kMgr.getProperty(strUri, "<" + Properties.repliedObj);
			if (node != null) {
				return instance(node.getString());
			}
			node = kMgr.getProperty(strUri, "<" + Properties.owns);
			// The chain runs only when owns is absent; a missing link anywhere yields null.
			if (node == null) {
				node = kMgr.getProperty(strUri, "<hasValue");
				if (node != null) {
					node = kMgr.getProperty(node.getString(), "<refersUri");
					if (node != null) {
						node = kMgr.getProperty(node.getString(), "<refersOutcomeUri");
					}
				}
			}
			if (node == null) {
				return null;
			}
			return instance(node.getString());
		} finally {
			synchronizer.meltOk(strUri);
		}
	}

	/**
	 * Get the value of a whole property specified by its path.
	 * 
	 * @param propertyName
	 *            The path of the property to retrieve
	 * 
	 * @return The associated value
	 */
	public final Object get(String propertyName)
	{
		synchronizer.freeze(strUri, OperationType.READ);
		try {
			// Per the interface, the result may be a single object or a list.
			return kMgr.getPropertyVal(strUri, propertyName);
		} finally {
			synchronizer.meltOk(strUri);
		}
	}

	/**
	 * Get the value of a property.
	 * 
	 * @param rel
	 *            The property instance
	 * 
	 * @return The associated expected object
	 */
	public Object get(IRelation rel)
	{
		return get(rel.getRelationName());
	}

	/**
	 * Get the node of a whole property specified by its relation.
	 * 
	 * @param rel
	 *            The relation of the property to retrieve
	 * 
	 * @return The associated node
	 */
	public IKNode getCompleted(IRelation rel)
	{
		return getCompleted(rel.getRelationName());
	}

	/**
	 * Get the node of a whole property specified by its path.
	 * 
	 * @param property
	 *            The path of the property to retrieve
	 * 
	 * @return The associated node
	 */
	private IKNode getCompleted(String property)
	{
		synchronizer.freeze(strUri, OperationType.READ);
		try {
			return kMgr.getProperty(strUri, property);
		} finally {
			synchronizer.meltOk(strUri);
		}
	}

	/**
	 * Adds a value to a given property.
	 * 
	 * @param propertyName
	 *            The property to complete
	 * @param val
	 *            The value to add
	 */
	public final void set(String propertyName, Object val)
	{
		synchronizer.freeze(strUri, OperationType.WRITE);
		try {
			// maxDepth 2 keeps at most two levels of the value's subtree, against the interface
			// default of 8.
			kMgr.add(strUri, propertyName, val, 2);
			// meltOk sits inside the try, so if it throws, the catch also calls meltKo for the
			// same uri.
			synchronizer.meltOk(strUri);
		} catch (Throwable e) {
			// Any Throwable, Errors included, releases with meltKo and is rethrown unchecked.
			synchronizer.meltKo(strUri);
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	/**
	 * Set a new corresponding value into a property.
	 * 
	 * @param rel
	 *            A relation that can be searched for
	 * @param val
	 *            The value to set, possibly of an associated type
	 */
	public void set(IRelation rel, Object val)
	{
		set(rel.getRelationName(), val);
	}

	/**
	 * Synchronized so the lookup and put are atomic. Concurrent callers get one shared instance
	 * per uri while it stays cached.
	 */
	public synchronized static StructuralNode instance(String uri)
	{
		StructuralNode node = nodes.get(uri);
		if (node == null) {
			node = new StructuralNode(uri);
			nodes.put(uri, node);
		}
		return node;
	}

	/**
	 * Gets the child nodes owned by this node
	 * 
	 * @return the child nodes
	 */
	public List<IKNode> getNodeChildren()
	{
		synchronizer.freeze(strUri, OperationType.READ);
		try {
			return kMgr.getProperties(strUri, Properties.owns);
		} finally {
			synchronizer.meltOk(strUri);
		}
	}

	/**
	 * Gets the n-th child node of StructuralNode
	 * 
	 * @param i
	 *            The i-th index of the child node
	 * @return The n-th child node
	 * @throws Exception
	 */
	public IKNode getNChildNode(int i) throws Exception
	{
		// Unlike the other reads, this does not freeze strUri, and its exceptions reach the
		// caller.
		return kMgr.getNChildNode(strUri, i);
	}

	/**
	 * Gets the n-th child of the structural node
	 * 
	 * @param i
	 *            The i-th index
	 * @return The n-th child
	 * @throws Exception
	 */
	public StructuralNode getNChild(int i) throws Exception
	{
		final IKNode childNode = getNChildNode(i);
		StructuralNode ris = null;
		// Only the instance step is guarded: a null child node or a failed uri is logged and
		// yields null.
		try {
			ris = instance(childNode.getString());
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		return ris;
	}
	
	/**
	 * Gets the child of the structural node
	 * 
	 * @param uri
	 *           The ObjectRef
	 * @return The child
	 */
	public StructuralNode getChild(String uri)
	{
		//Get the children
		try {
			List<IKNode> nodes = getNodeChildren();
			for(IKNode node : nodes){
				// Only IGenericNode children can match, by object ref. Any exception, a null
				// object ref included, is logged and ends the search with null.
				if(node instanceof IGenericNode){
					IGenericNode genericNode = (IGenericNode)node;
					if(genericNode.getObjectRef().equals(uri)){
						return instance(uri);
					}
				}
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		return null;
	}
	

	/*
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		// Reads the type property, so it freezes the uri and queries the graph.
		return getUri() + " - type:" + get(Properties.type) + "\n";
	}

}
