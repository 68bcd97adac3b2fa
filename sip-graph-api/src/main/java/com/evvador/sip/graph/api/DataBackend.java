/*
 * Storage contract for the graph. Nodes, properties and connections are all addressed by plain
 * string URIs, and it covers reads, additions, removals by subject, object or relationship, debug
 * printing, lifecycle, and the transaction methods inherited from TransactionManager.
 */
package com.evvador.sip.graph.api;

import com.evvador.sip.basicutils.tx.TransactionManager;

import java.io.File;
import java.io.PrintStream;
import java.util.List;

public interface DataBackend extends TransactionManager {

	IGenericNode getResource(String subject);

	boolean hasProperty(String subject,String property);

	String getStringProperty(String subject,String property);

	IKNode getProperty(String subject,String property);

	List<IKNode> getProperties(String uri,String property);

	void addValueProperty(String pSubject, String property, String pLiteral, boolean updateUriIfNeeded, boolean unique);

	void addResourceProperty(String pSubject,String property,String val,boolean updateUriIfNeeded,boolean unique);

	void addReverseProperty(String pSubject, String property, String val, boolean unique);

	void createConnection(String uri);

	List<IConnection> getConnections(String uri);

	void removeAllConnections(String subject,String property);

	void print(String title);
	void print(PrintStream ps);

	List<IConnection> getConnectionsByRelationship(String property);

	void removeAllConnectionsByObject(String uri);
	void removeAllConnectionsBySubject(String uri);

	void removeConnectionsBetween(String subject,String object);

	List<IConnection> getConnectionsByObject(String uri);

	void removeNode(String uri);

	/**
	 * Takes the persistency mode and a directory. It is declared to throw any Exception, so
	 * callers must handle a failed startup.
	 */
	void init(PersistencyType pPersistencyType, File dbFileDir) throws Exception;

	void close();

	int getNumberOfChildren(String uri);
	
	/**
	 * Lets callers check for transaction support before relying on the inherited
	 * TransactionManager methods.
	 */
	boolean supportsTransactions();

}
