/*
 * Part of the plain stand-in for the platform's knowledge store (not in the tree, see README): the
 * knowledge manager, a graph kept in memory. sip-graph-api's BaseKnowledgeManager resolves the relation names
 * and creates the elements; this class keeps the triples and the objects that nodes hold.
 *
 * Every value gets a node: a URI (an IResourceUri, or a String that UriDispenser.isUri accepts)
 * names one, any other object is held by the node that UriDispenser.generateResourceUri names for
 * it. Objects are kept whole (maxDepth is not used). A unique relation keeps one object per
 * subject, the last added; the same triple is kept once. A relation given as "<relation" is read
 * inverse: from an object to the subjects that point at it.
 */
package com.evvador.sip.platform.knowledge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.evvador.sip.basicutils.IApiInterface;
import com.evvador.sip.basicutils.exceptions.UnimplementedException;
import com.evvador.sip.basicutils.tx.OperationType;
import com.evvador.sip.graph.api.BaseKnowledgeManager;
import com.evvador.sip.graph.api.IConnection;
import com.evvador.sip.graph.api.IKNode;
import com.evvador.sip.graph.api.Properties;
import com.evvador.sip.graph.api.client.IKnowledgeManager;
import com.evvador.sip.graph.api.client.IRelation;
import com.evvador.sip.graph.api.client.ISynchronizer;
import com.evvador.sip.resources.api.client.IResourceUri;

public class KnowledgeManager extends BaseKnowledgeManager implements IKnowledgeManager, IApiInterface {

	private final ISynchronizer synchronizer = new Synchronizer();

	/**
	 * The object each node holds, by node URI.
	 */
	private final Map<String, Object> values = new HashMap<String, Object>();
	private final Map<String, List<IConnection>> bySubject = new HashMap<String, List<IConnection>>();
	private final Map<String, List<IConnection>> byObject = new HashMap<String, List<IConnection>>();

	@Override
	public ISynchronizer getSynchronizer() {
		return synchronizer;
	}

	/**
	 * A relation given as an IRelation says itself whether it is unique; a name goes through
	 * isUniqueProperty. Returns the subject URI.
	 */
	@Override
	public synchronized String add(Object subject, Object property, Object object, int maxDepth) {
		String subjectUri = adaptElement(subject);
		String relation;
		boolean unique;
		if (property instanceof IRelation) {
			relation = ((IRelation) property).getRelationName();
			unique = ((IRelation) property).isUnique();
		} else {
			unique = isUniqueProperty(property.toString());
			relation = toCompleteRelationName(property.toString());
		}
		String objectUri;
		if (object instanceof IResourceUri || (object instanceof String && isUri((String) object))) {
			objectUri = adaptElement(object);
		} else {
			objectUri = generateResourceUri(object);
			values.put(objectUri, object);
		}
		if (unique) {
			removeAllConnections(subjectUri, relation);
		}
		IConnection connection = createConnection(subjectUri, relation, getKNode(objectUri));
		List<IConnection> from = list(bySubject, subjectUri);
		if (!from.contains(connection)) {
			from.add(connection);
			list(byObject, objectUri).add(connection);
		}
		return subjectUri;
	}

	/**
	 * Also gives the object's node its type, the class name.
	 */
	@Override
	public synchronized String addObject(Object object) {
		String uri = generateResourceUri(object);
		values.put(uri, object);
		add(uri, Properties.type, object.getClass().getName(), 0);
		return uri;
	}

	@Override
	public synchronized void addObject(String hashCode, Object object) {
		values.put(hashCode, object);
	}

	@Override
	public synchronized void removeAllConnections(String subject, String relationship) {
		String relation = toCompleteRelationName(relationship);
		for (Iterator<IConnection> it = list(bySubject, subject).iterator(); it.hasNext();) {
			IConnection c = it.next();
			if (c.getProperty().equals(relation)) {
				it.remove();
				list(byObject, c.getVal().getString()).remove(c);
			}
		}
	}

	@Override
	public synchronized IKNode getProperty(String subject, String relation) {
		List<IKNode> nodes = reach(subject, relation);
		return nodes.isEmpty() ? null : nodes.get(0);
	}

	@Override
	public synchronized List<IKNode> getProperties(String subject, String relation) {
		return reach(subject, relation);
	}

	/**
	 * Null for none, the value for one, a list for several. The value of a node is the object it
	 * holds, or else its URI.
	 */
	@Override
	public synchronized Object getPropertyVal(String subject, String relation) {
		List<Object> found = new ArrayList<Object>();
		for (IKNode node : reach(subject, relation)) {
			Object value = values.get(node.getString());
			found.add(value != null ? value : node.getString());
		}
		return found.isEmpty() ? null : found.size() == 1 ? found.get(0) : found;
	}

	/**
	 * The object the node holds, or null.
	 */
	@Override
	public synchronized Object getPropertyVal(String nodeUri) {
		return values.get(nodeUri);
	}

	@Override
	public synchronized List<IConnection> getConnectionsBySubject(String subject) {
		return new ArrayList<IConnection>(connections(bySubject, subject));
	}

	@Override
	public synchronized List<IConnection> getConnectionsByObject(String object) {
		return new ArrayList<IConnection>(connections(byObject, object));
	}

	/**
	 * The nodes that the relation reaches from the subject, in the order they were added; for
	 * "<relation", the subjects whose relation reaches the given node.
	 */
	private List<IKNode> reach(String subject, String relation) {
		String name = toCompleteRelationName(relation);
		boolean inverse = name.charAt(0) == '<';
		if (inverse) {
			name = name.substring(1);
		}
		List<IKNode> ris = new ArrayList<IKNode>();
		for (IConnection c : connections(inverse ? byObject : bySubject, subject)) {
			if (c.getProperty().equals(name)) {
				ris.add(inverse ? getKNode(c.getSubject()) : c.getVal());
			}
		}
		return ris;
	}

	private static List<IConnection> connections(Map<String, List<IConnection>> index, String key) {
		List<IConnection> l = index.get(key);
		return l == null ? Collections.<IConnection> emptyList() : l;
	}

	private static List<IConnection> list(Map<String, List<IConnection>> index, String key) {
		List<IConnection> l = index.get(key);
		if (l == null) {
			l = new ArrayList<IConnection>();
			index.put(key, l);
		}
		return l;
	}

	@Override
	protected Object getObjectProperty(String uri, String property) {
		throw new UnimplementedException();
	}

	@Override
	public void print(String filter) {
		throw new UnimplementedException();
	}

	@Override
	public String getStringProperty(String subject, String propertyObj) {
		throw new UnimplementedException();
	}

	@Override
	public Boolean hasProperty(String subject, String relation) {
		throw new UnimplementedException();
	}

	@Override
	public int getNumberOfChildren(String subject) {
		throw new UnimplementedException();
	}

	@Override
	public List<IConnection> getConnectionsByRelationship(String relation) {
		throw new UnimplementedException();
	}

	@Override
	public String add(Object subject, Object property, String value, String datatype) {
		throw new UnimplementedException();
	}

	@Override
	public void addConnectionToExistingElements(String subject, String property, String object) {
		throw new UnimplementedException();
	}

	@Override
	public void removeAllConnectionsByObject(String object) {
		throw new UnimplementedException();
	}

	@Override
	public void removeAllConnectionsBySubject(String object) {
		throw new UnimplementedException();
	}

	@Override
	public void removeConnectionsBetween(String subject, String object) {
		throw new UnimplementedException();
	}

	@Override
	public void removeNode(String parentUri) {
		throw new UnimplementedException();
	}

	@Override
	public void close() {
		throw new UnimplementedException();
	}

	@Override
	public void startTransaction(OperationType operationType) {
		throw new UnimplementedException();
	}

	@Override
	public void validateTransaction() {
		throw new UnimplementedException();
	}

	@Override
	public void rollbackTransaction() {
		throw new UnimplementedException();
	}
}
