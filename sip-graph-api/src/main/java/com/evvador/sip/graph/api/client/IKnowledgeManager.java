package com.evvador.sip.graph.api.client;

import com.evvador.sip.basicutils.IEventWrapper;
import com.evvador.sip.basicutils.tx.TransactionManager;
import com.evvador.sip.graph.api.IConnection;
import com.evvador.sip.graph.api.IGenericNode;
import com.evvador.sip.graph.api.IKNode;
import com.evvador.sip.graph.api.IStringNode;
import com.evvador.sip.graph.api.relations.IGraphAssociation;
import com.evvador.sip.graph.api.relations.IMultipleAssociation;
import com.evvador.sip.resources.api.client.IResourceUri;

import java.util.List;

/**
 * Resources management interface
 */
public interface IKnowledgeManager extends TransactionManager
{
	/** The default max depth (max hierarchy) */
	public static final int DEFAULT_MAX_DEPTH = 8;

	/**
	 * Prints content of the knowledgeManger
	 * 
	 * @param filter
	 *            Provide an optional (null when not necessary)
	 */
	void print(String filter);

	/**
	 * Gets the string property of a is given by the subject and property
	 * 
	 * @param subject
	 *            The source of the property
	 * @param propertyObj
	 *            The searched property name
	 * @return The value found as string is couple exists
	 */
	String getStringProperty(String subject, String propertyObj);

	/**
	 * Gets the string property of a is given by the subject and property
	 * 
	 * @param subject
	 *            The source of the property
	 * @param relation
	 *            The searched property
	 * @return The value found as string is couple exists
	 */
	String getStringProperty(String subject, IRelation relation);

	/**
	 * Gets all the possible connections
	 * 
	 * @param subject
	 *            The referenced subject that must result as parent (property
	 *            owner) of the property
	 * @return The found connections
	 */
	List<IConnection> getConnectionsBySubject(String subject);

	/**
	 * Gets a property for a uri
	 * 
	 * @param subject
	 *            The referenced subject uri
	 * @param relation
	 *            The searched relation
	 * @return The found k node
	 */
	IKNode getProperty(String subject, String relation);

	/**
	 * Gets a property for a uri
	 * 
	 * @param subject
	 *            The referenced subject uri
	 * @param relation
	 *            The searched relation
	 * @return The found k node
	 */
	IKNode getProperty(String subject, IRelation relation);

	/**
	 * Gets the associated node to a resource
	 * 
	 * @param subject
	 *            The referenced subject uri
	 * @return The associated node
	 */
	IGenericNode getResource(String subject);

	/**
	 * Verifies if a property has been set for a specified uri
	 * 
	 * @param subject
	 *            The subject uri to check
	 * @param relation
	 *            The property to find
	 * @return True is a first level property with name equal to propertyName
	 *         exists
	 */
	Boolean hasProperty(String subject, String relation);

	/**
	 * Verifies if a property has been set for a specified uri
	 * 
	 * @param subject
	 *            The subject uri to check
	 * @param relation
	 *            The property to find
	 * @return True is a first level property with name equal to propertyName
	 *         exists
	 */
	Boolean hasProperty(String subject, IRelation relation);

	/**
	 * Get a property value related to a subject or object uri
	 * 
	 * @param subject
	 *            A subject uri or an object uri, specified with <> around the
	 *            uri
	 * @param relation
	 *            A relation already unique for the subject
	 * @return The object found if unique or a list
	 */
	Object getPropertyVal(String subject, String relation);

	/**
	 * Get a property value related to a subject or object uri
	 * 
	 * @param subject
	 *            A subject uri or an object uri, specified with <> around the
	 *            uri
	 * @param relation
	 *            A relation already unique for the subject
	 * @return The object found if unique or a list
	 */
	Object getPropertyVal(String subject, IRelation relation);

	/**
	 * Gets the node value located at the specified uri
	 * 
	 * @param nodeUri
	 *            The node uri to retrieve the value from
	 * @return The reference value inside the node
	 */
	Object getPropertyVal(String nodeUri);

	/**
	 * Gets the children of the knowledge node
	 * 
	 * @param subject
	 *            The uri that specifies the knowladge node
	 * @param relation
	 *            The relation related to the children
	 * @return The knowledge nodes found
	 */
	List<IKNode> getProperties(String subject, String relation);

	/**
	 * Gets the children of the knowledge node
	 * 
	 * @param subject
	 *            The uri that specifies the knowladge node
	 * @param relation
	 *            The relation related to the children
	 * @return The knowledge nodes found
	 */
	List<IKNode> getProperties(String subject, IRelation relation);

	/**
	 * Gets the number of children of the knowledge node
	 * 
	 * @param subject
	 *            The uri identifying the knowledge node
	 * @return The number of children found
	 */
	int getNumberOfChildren(String subject);

	/**
	 * Gets the child of the knowledge node
	 * 
	 * @param subject
	 *            The uri that specifies the knowladge node
	 * @param i
	 *            The i-th index of the child
	 * @return The child found
	 * @exception Exception
	 *                Emitted in case of malformed uri
	 */
	IKNode getNChildNode(String subject, int i) throws Exception;

	/**
	 * Gets all the possible connections
	 * 
	 * @param relation
	 *            The relation to be parent for
	 * @return The found connections
	 */
	List<IConnection> getConnectionsByRelationship(String relation);

	/**
	 * Gets all the possible connections
	 * 
	 * @param object
	 *            The sought description attribute
	 * @return The found connections
	 */
	List<IConnection> getConnectionsByObject(String object);

	/**
	 * Removes every connection that exists for a given subject to anywhere
	 * 
	 * @param subject
	 *            The subject whose connections to remove
	 * @param relationship
	 *            The relation to be parent for
	 */
	void removeAllConnections(String subject, String relationship);

	/**
	 * Removes every connection that exists for a given subject to anywhere
	 * 
	 * @param subject
	 *            The subject whose connections to remove
	 * @param relation
	 *            The relation to be parent for
	 */
	void removeAllConnections(String subject, IRelation relation);

	/**
	 * Adds the object to the repository and makes sure that connections exist
	 * (also)
	 * 
	 * @param object
	 *            The object to add
	 * @return The uri generated for it
	 */
	String addObject(Object object);

	/**
	 * Adds a relation inside a node with the helped subject
	 * 
	 * @param subject
	 *            The source node uri
	 * @param property
	 *            The relation to be added
	 * @param object
	 *            The destination (free value or node)
	 * @param maxDepth
	 *            The maximum depth of the subtree to keep (0 for no tree)
	 * @return The node left in the knowledge manager
	 */
	String add(Object subject, Object property, Object object, int maxDepth);

	/**
	 * Adds a relation inside a node with the helped subject
	 * 
	 * @param subject
	 *            The source node uri
	 * @param property
	 *            The relation to be added
	 * @param value
	 *            The string value
	 * @param datatype
	 *            The desired datatype (null if to be ignored)
	 * @return The node left in the graph
	 */
	String add(Object subject, Object property, String value, String datatype);

	/**
	 * Adds a relation inside a node with an helped subject
	 * 
	 * @param subject
	 *            The source node uri
	 * @param property
	 *            The relation to be added
	 * @param object
	 *            The destination (free value or node)
	 * @return The subject uri used in the operation
	 */
	String addStringProperty(Object subject, Object property, String object);

	/**
	 * Adds a relation inside an existing node (no created)
	 * 
	 * @param subject
	 *            The source node uri
	 * @param property
	 *            The relation to be added
	 * @param object
	 *            The destination (free value or node)
	 */
	void addConnectionToExistingElements(String subject, String property, String object);

	/**
	 * Adds a relation inside an existing node (no created)
	 * 
	 * @param subject
	 *            The source node uri
	 * @param property
	 *            The relation to be added
	 * @param object
	 *            The destination (free value or node)
	 */
	void addConnectionToExistingElements(String subject, IRelation property, String object);

	/**
	 * Adds a relation inside a node with an helped subject
	 * 
	 * @param hashCode
	 *            The hashcode for the added item
	 * @param object
	 *            The destination (free value or node)
	 */
	void addObject(String hashCode, Object object);

	/**
	 * Adds an auto-association
	 * 
	 * @param propertyUri
	 *            The property uri
	 * @param relation
	 *            The relation for the auto-association
	 * @param relType
	 *            The related type
	 */
	void addAssociation(IResourceUri propertyUri, IRelation relation, Object relType);

	/**
	 * Removes all connections having the specified object, wherever they are
	 * stored
	 * 
	 * @param object
	 *            The object to be removed (whatever it is)
	 */
	void removeAllConnectionsByObject(String object);

	/**
	 * Removes all connections having the specified subject, wherever they are
	 * stored
	 * 
	 * @param object
	 *            The subject to be removed (whatever it is)
	 */
	void removeAllConnectionsBySubject(String object);

	/**
	 * Removes all connections between the specified subject and object
	 * 
	 * @param subject
	 *            The referenced subject whose connections to remove
	 * @param object
	 *            The object whose connections to remove
	 */
	void removeConnectionsBetween(String subject, String object);

	/**
	 * Removes a whole node
	 * 
	 * @param parentUri
	 *            The parent uri of the removed node to erase
	 */
	void removeNode(String parentUri);

	/**
	 * Fires an event
	 * 
	 * @param event
	 *            The event to fire
	 */
	void fireEvent(IEventWrapper event);

	/**
	 * Closes the manager
	 */
	void close();

	/**
	 * Creates a property from an item and an existing relationship
	 * 
	 * @param relation
	 *            The relation to separately create the property
	 * @param object
	 *            The object to associate
	 * @return The obtained instance of property
	 */
	IProperty createProperty(IRelation relation, Object object);

	/**
	 * Creates a notification for a given property A notification consists in
	 * the association of a Relation and an object associated to a particular
	 * uri/hashcode
	 * 
	 * @param uri
	 *            The uri for the referencing property
	 * @param relation
	 *            The relation to link to
	 * @param object
	 *            The object to notify
	 * @return This item already prepared
	 */
	IGraphAssociation createNotification(IResourceUri uri, IRelation relation, Object object);

	/**
	 * Generates a complex relation that holds multiple notifications
	 * 
	 * @param uri
	 *            The uri of the item sent
	 * @return The instance ready to use
	 */
	IMultipleAssociation createMultipleNotifications(IResourceUri uri);

	/**
	 * Generates a node to notify a string for an uri
	 * 
	 * @param uri
	 *            The uri object to send
	 * @return The created node
	 */
	IStringNode getStringNode(String uri);

	/**
	 * Gets a generic node starting from the corresponding uri
	 * 
	 * @param uri
	 *            The uri of the node to retrieve
	 * @return The node instance
	 */
	IGenericNode getGenericNode(String uri);

	/**
	 * Gets a node starting from the corresponding uri
	 * 
	 * @param uri
	 *            The uri of the node to retrieve
	 * @return The node instance
	 */
	IKNode getKNode(String uri);

	/**
	 * Gets a connection ready to be use and made available without any property
	 * children
	 * 
	 * @param subject
	 *            The subject uri whose connections are sought
	 * @param relation
	 *            The relation used as a filter
	 * @param obj
	 *            The object related to the subject
	 * @return The generated connection already created
	 */
	IConnection createConnection(String subject, String relation, IKNode obj);

	/**
	 * Converts a relation name to a complete name through namespace addition
	 * 
	 * @param partialForm
	 *            The property name
	 * @return The qualified property through namespace completion
	 */
	String toCompleteRelationName(String partialForm);

	/**
	 * Generates a relation starting from its conversion
	 * 
	 * @param partialForm
	 *            The relation in string form (more or less qualified)
	 * @return The generated relation
	 */
	IRelation toRelation(String partialForm);

	/**
	 * Registers a callback to listen for the changes on the specified uri.
	 * 
	 * @param srcUri
	 *            The uri to observe
	 * @param recipient
	 *            The recipient for the changes
	 */
	void registerCallback(IResourceUri srcUri, IGraphCallback recipient);

	/**
	 * Gets the synchronizer
	 * 
	 * @return The synchronizer
	 */
	ISynchronizer getSynchronizer();

}
