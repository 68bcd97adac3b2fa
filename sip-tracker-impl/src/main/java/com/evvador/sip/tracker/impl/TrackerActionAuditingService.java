/*
 * Answers action-audit command lists by querying the knowledge graph and turning the connections
 * it finds into maps keyed by relation simple name. onCommandRequest picks a query for each
 * command from the ActionRequestType named by that command. It then passes the connections or
 * nodes it finds to the build helpers, which resolve each connection value through the knowledge
 * manager and gather the results into maps. Most paths drop any map whose actionStatusRelation
 * entry is DELETED, and they read that entry under a freeze/melt pair on the synchronizer. The
 * knowledge manager, URI factory and synchronizer are set only by init, which updated runs on a
 * background thread once the service is enabled.
 */
package com.evvador.sip.tracker.impl;

import com.evvador.sip.api.client.commandlayer.AbstractServiceBase;
import com.evvador.sip.api.client.commandlayer.ICommandConsumerSide;
import com.evvador.sip.api.client.commandlayer.ICommandListConsumerSide;
import com.evvador.sip.api.client.commandlayer.RequestStatus;
import com.evvador.sip.api.client.commandlayer.Severity;
import com.evvador.sip.api.definitions.applicationlayer.SubscriptionFactory;
import com.evvador.sip.basicutils.exceptions.ProcessorException;
import com.evvador.sip.basicutils.exceptions.ServiceRuntimeException;
import com.evvador.sip.basicutils.tx.OperationType;
import com.evvador.sip.graph.api.IConnection;
import com.evvador.sip.graph.api.IKNode;
import com.evvador.sip.graph.api.Properties;
import com.evvador.sip.graph.api.UriDispenser;
import com.evvador.sip.graph.api.client.IKnowledgeManager;
import com.evvador.sip.graph.api.client.IRelation;
import com.evvador.sip.graph.api.client.ISynchronizer;
import com.evvador.sip.graph.api.relations.ActionObject;
import com.evvador.sip.graph.api.relations.HasChild;
import com.evvador.sip.graph.api.relations.RegistryRelation;
import com.evvador.sip.graph.api.relations.RelationWith;
import com.evvador.sip.resources.api.IResourceUriFactory;
import com.evvador.sip.resources.api.client.IResourceUri;
import com.evvador.sip.resources.api.client.ResourceUriFactory;
import com.evvador.sip.tracker.api.client.StatusType;
import com.evvador.sip.utils.ServicesSelector;
import com.evvador.sip.utils.Utils;
import com.evvador.sip.utils.api.client.core.EConfigurationStatus;
import com.evvador.sip.utils.api.client.core.IConfigurable;
import com.evvador.sip.utils.api.client.core.ISubscription;
import com.evvador.sip.utils.internals.ActionRequestType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * This class provides functionality to retrieve data about actions, such as
 * their status, and their relations with other objects.
 * 
 */
@SuppressWarnings("unchecked")
public class TrackerActionAuditingService extends AbstractServiceBase implements
	IConfigurable {
    /**
     * The only instance; the constructor is private, so callers reach the service through
     * getSingleton.
     */
    private static final TrackerActionAuditingService SINGLETON = new TrackerActionAuditingService();
    private final static Logger logger = Logger
	    .getLogger("com.evvador.sip.tracker.action");
    private static final String name = TrackerActionAuditingService.class
	    .getSimpleName();
    private static final String pid = Utils.firstCharLowerCase(name);
    /**
     * Starts at WAITING and becomes CONFIGURED or ERROR in init; setConfigurationStatus can also
     * overwrite it.
     */
    private EConfigurationStatus configurationStatus;
    private IKnowledgeManager knowledgeMgr;
    private IResourceUriFactory resourceUriFactory;
    private ISynchronizer sync;

    private TrackerActionAuditingService() {
	configurationStatus = EConfigurationStatus.WAITING;
	knowledgeMgr = null;
	resourceUriFactory = null;
	sync = null;
    }

    public static TrackerActionAuditingService getSingleton() {
	return SINGLETON;
    }

    @Override
    public String[] getMandatory() {
	return null;
    }

    @Override
    public String getPid() {
	return pid;
    }

    /** Inizializza lo stato del componente */
    private void init() throws ServiceRuntimeException {
	// Any failure here, including a failed IKnowledgeManager lookup, marks the service ERROR and
	// is rethrown wrapped; since init runs on its own thread, the exception ends that thread
	// instead of reaching the caller of updated.
	try {
	    resourceUriFactory = ResourceUriFactory.getSingleton();
	    knowledgeMgr = ServicesSelector
		    .getServiceFromInterface(IKnowledgeManager.class);
	    // The synchronizer comes from the knowledge manager, so this step must follow the service
	    // lookup.
	    sync = knowledgeMgr.getSynchronizer();

	    // CONFIGURED is set only after all three collaborators are assigned, so a partly
	    // configured service never reports CONFIGURED.
	    configurationStatus = EConfigurationStatus.CONFIGURED;
	    if (logger.isDebugEnabled()) {
		logger.debug("The " + name
			+ " service is configured and ready to manage commands.");
	    }
	} catch (Exception e) {
	    logger.error(e.getMessage(), e);
	    configurationStatus = EConfigurationStatus.ERROR;
	    throw new ServiceRuntimeException(e);
	}
    }

    @Override
    public void updated(Map<String, String> paramMap) {
    	// Boolean.parseBoolean returns false for null or any value other than "true", so a missing
    	// flag leaves the service untouched.
    	boolean enabled = Boolean.parseBoolean(paramMap.get("enabled"));
    	if (enabled) {
    	    try {
    	    	
    	    	// init runs on a separate thread, so updated returns at once; callers learn the
    	    	// outcome only through getConfigurationStatus.
    	    	Thread thread = new Thread(new Runnable() {
    	    		
    	    		@Override
    	    		public void run() {
    	    			init();
    	    		}
    	    	});		
    	    	// The thread gets a readable name only when debug logging is on; otherwise it
    	    	// keeps the JVM default name.
    	    	if(logger.isDebugEnabled()) {
    	    		thread.setName(name + "Configuration");
    	    	}
    	    	thread.start();
    	    } catch (Exception e) {
    		// These handlers cover only creating and starting the thread; failures inside init set
    		// ERROR in init itself.
    		logger.error(e.getMessage(), e);
    		configurationStatus = EConfigurationStatus.ERROR;
    	    } catch (Throwable e) {
    		logger.error(e.getMessage(), e);
    		configurationStatus = EConfigurationStatus.ERROR;
    	    }
    	}
    }

    @Override
    public EConfigurationStatus getConfigurationStatus() {
	return configurationStatus;
    }

    @Override
    public void setConfigurationStatus(EConfigurationStatus status) {
	configurationStatus = status;
    }

    /** Handles the action audit requests contained in the command list */
    public void onCommandRequest(ICommandListConsumerSide cmdRequest)
	    throws ProcessorException {

	List<Map<String, Object>> replyListOfMap = null;
	Map<String, Object> replyMap = null;
	Map<String, Object> requestMap = null;
	StatusType status = null;
	IResourceUri uri = null;
	IRelation relation = null;
	IResourceUri conditionUri = null;
	List<IConnection> connList = null;
	List<IKNode> nodeList = null;
	Object key = null;
	IRelation dynRel = null;
	// outcomePayload and outcomeSeverity change only when a command fails and are never reset. The
	// list-level reply therefore carries the message of the last failing command, or "Ok" with OK
	// if every command succeeded.
	Object outcomePayload = "Ok";
	Severity outcomeSeverity = Severity.OK;

	for (ICommandConsumerSide cmd : cmdRequest.getCommands()) {
	    replyListOfMap = new ArrayList<Map<String, Object>>();
	    replyMap = new HashMap<String, Object>();
	    try {
		if (logger.isDebugEnabled()) {
		    logger.debug("Handling command URI: " + cmd.getUri());
		}
		// valueOf throws IllegalArgumentException for an unknown command name; the catch below
		// turns it into an ERROR reply for that command alone, and the loop moves on to the next
		// command.
		ActionRequestType command = ActionRequestType.valueOf(cmd
			.getName());
		if (logger.isDebugEnabled()) {
		    logger.debug("Command received : " + command.name());
		}
		// Each case reads typed values from this map; a missing key or wrong type fails with a
		// NullPointerException or ClassCastException, which the catch below handles in the same
		// way.
		requestMap = (Map<String, Object>) cmd.getCommandPayload();

		switch (command) {

		case ACTION_REQUEST_BY_STATUS:
		    status = (StatusType) requestMap.get("status");
		    if (logger.isInfoEnabled()) {
			logger.info("Request by status <" + status.name()
				+ ">");
		    }
		    // Connections are looked up with the status resource URI as their object, and
		    // buildListMapByStatus builds one map per connection subject; these maps are not
		    // filtered for DELETED.
		    String statusUri = UriDispenser.generateResourceUri(status);
		    connList = knowledgeMgr.getConnectionsByObject(statusUri);
		    buildListMapByStatus(connList, replyListOfMap);
		    cmd.setReply(replyListOfMap);
		    break;

		case ACTION_REQUEST_BY_OBJECT:
		    uri = (IResourceUri) requestMap.get("object");
		    relation = (IRelation) requestMap.get("relation");

		    if (logger.isInfoEnabled()) {
			logger.info("Request by object <"
				+ uri.getCompleteUri() + ">, relation '"
				+ relation.getRelationName() + "'<");
		    }
		    String subject = null;
		    // For a registry relation the object URI itself is the subject queried. Otherwise the
		    // subject is that URI with '#' and the relation's simple name appended, and only this
		    // second path filters out a DELETED status, freezing on the plain object URI. All
		    // connections found are merged into the single replyMap.
		    if (relation instanceof RegistryRelation) {
			subject = uri.getCompleteUri();
			connList = knowledgeMgr.getConnectionsBySubject(subject);
			buildMapByObject(connList, replyMap);
		    } else {
			subject = uri.append('#', relation.getSimpleName())
				.getCompleteUri();
			connList = knowledgeMgr.getConnectionsBySubject(subject);
			buildMapByObject(connList, replyMap);
			skipStatusFromMap(StatusType.DELETED, replyMap,
				uri.getCompleteUri());
		    }
		    cmd.setReply(replyMap);
		    break;

		case ACTION_REQUEST_BY_SUBJECT:
		    uri = (IResourceUri) requestMap.get("subject");
		    relation = (IRelation) requestMap.get("relation");

		    if (logger.isInfoEnabled()) {
			logger.info("Request by subject <"
				+ uri.getCompleteUri() + "> and relation '"
				+ relation.getRelationName() + "'");
		    }
		    // Registry relations read the subject's own connections and give one map per
		    // connection. Other relations follow the relation from the subject to nodes and give
		    // one filtered map per node, built from that node's connections.
		    if (relation instanceof RegistryRelation) {
			//registry relation
			connList = knowledgeMgr.getConnectionsBySubject(uri
				.getCompleteUri());
			buildListMapBySubjectConnection(connList,
				replyListOfMap);
		    } else {
			//dyn relation
			nodeList = knowledgeMgr.getProperties(
				uri.getCompleteUri(), relation);
			buildListMapBySubjectKNode(nodeList, replyListOfMap);
		    }
		    cmd.setReply(replyListOfMap);
		    break;

		case ACTION_REQUEST_BY_SCHEMA:
		    uri = resourceUriFactory.newUri((String) requestMap
			    .get("schema"));
		    relation = (IRelation) requestMap.get("relation");

		    if (logger.isInfoEnabled()) {
			logger.info("Request by schema <" + uri.toString()
				+ "> and relation '" + relation.getRelationName()
				+ "'");
		    }
		    // The lookup uses only the schema part of the URI, so both branches start from every
		    // connection whose subject is the complete schema.
		    connList = knowledgeMgr.getConnectionsBySubject(uri
			    .getCompleteSchema());
		    String inverseObjRelation;
		    //registry relation
		    if (relation instanceof RegistryRelation) {
			buildListMapBySubjectConnection(connList,
				replyListOfMap);
		    } else {
			//dyn relation
			dynRel = new ActionObject(relation.getSimpleName());
			inverseObjRelation = knowledgeMgr
				.toCompleteRelationName("<" + dynRel);
			buildListMapBySchemaConnection(connList,
				inverseObjRelation, replyListOfMap);
		    }

		    cmd.setReply(replyListOfMap);
		    break;

		case ACTION_REQUEST_BY_CONDITIONED_SCHEMA:
		    uri = resourceUriFactory.newUri((String) requestMap
			    .get("schema"));
		    relation = (IRelation) requestMap.get("relation");
		    conditionUri = (IResourceUri) requestMap.get("conditionUri");

		    if (logger.isInfoEnabled()) {
			logger.info("Request by schema <" + uri
				+ ">, relation '" + relation.getRelationName()
				+ "' and condition uri <"
				+ conditionUri.getCompleteUri() + ">");
		    }
		    // Nodes are gathered from the condition URI along both a HasChild and a RelationWith
		    // relation on the schema. The HasChild results are appended after the RelationWith
		    // ones, in the list that getProperties returned.
		    dynRel = new HasChild(uri.getSchema());
		    List<IKNode> tmpNodeList = knowledgeMgr.getProperties(
			    conditionUri.getCompleteUri(), dynRel);

		    dynRel = new RelationWith(uri.getSchema());
		    //dynamic relation
		    nodeList = knowledgeMgr.getProperties(conditionUri
			    .getCompleteUri(), dynRel);
		    nodeList.addAll(tmpNodeList);
		    //registry relation
		    if (relation instanceof RegistryRelation) {
			buildListMapBySubjectKNode(nodeList, replyListOfMap);
		    } else {
			// Uses the same '<'-prefixed ActionObject relation as the schema case, applied to each
			// collected node instead of to connection values.
			IRelation actionObjDynRel = new ActionObject(
				relation.getSimpleName());
			inverseObjRelation = knowledgeMgr
				.toCompleteRelationName("<" + actionObjDynRel);
			buildListMapBySchemaKNode(nodeList, inverseObjRelation,
				replyListOfMap);
		    }

		    cmd.setReply(replyListOfMap);
		    break;

		case ACTION_REQUEST_BY_KEY:
		    key = requestMap.get("key");
		    relation = (IRelation) requestMap.get("relation");

		    if (logger.isInfoEnabled()) {
			logger.info("Request by key <" + key.toString()
				+ "> and relation '" + relation.getRelationName()
				+ "'");
		    }
		    // The key's string form is queried as-is as a subject URI.
		    connList = knowledgeMgr.getConnectionsBySubject(key
			    .toString());
		    //registry relation
		    if (relation instanceof RegistryRelation) {
			buildListMapBySubjectConnection(connList,
				replyListOfMap);
		    } else {
			//dyn relation
			dynRel = new ActionObject(relation.getSimpleName());
			inverseObjRelation = knowledgeMgr
				.toCompleteRelationName("<" + dynRel);
			buildListMapBySchemaConnection(connList,
				inverseObjRelation, replyListOfMap);
		    }

		    cmd.setReply(replyListOfMap);
		    break;
		// Commands with any other ActionRequestType value get no reply of their own here.
		default:
		    // No action required
		    break;
		}
	    } catch (Exception e) {
		logger.error(e.getMessage(), e);
		outcomePayload = e.getMessage();
		outcomeSeverity = Severity.ERROR;
		cmd.setReply(outcomePayload, RequestStatus.HANDLED,
			outcomeSeverity);
	    }
	}
	// Sent once, after every command has been handled, with the outcome of the last failing
	// command.
	cmdRequest.setReply("Reply payload: " + outcomePayload, RequestStatus.HANDLED, outcomeSeverity);
    }

    @Override
    public ISubscription getSubscription() {
	// The subscription is keyed by the class simple name, the same value held in name.
	return SubscriptionFactory
		.createSubscription(TrackerActionAuditingService.class
			.getSimpleName());
    }

    /**
     * Adds a synonym entry for subject, looking first along the synonym relation and then along
     * its '<'-prefixed completed form. Both write under the same key and only when that key is
     * absent, so an existing entry or the forward match wins.
     */
    private void additionalElemToMap(String subject, Map<String, Object> map) {
	IKNode node = null;
	String inverseRelation = null;
	String key = null;
	Object object = null;

	node = knowledgeMgr.getProperty(subject,
		Properties.synonymRelation);
	key = Properties.synonymRelation.getSimpleName();
	if ((node != null) && (!map.containsKey(key))) {
	    // The node's string is itself a property reference, so it is resolved to its value before
	    // it is stored.
	    object = knowledgeMgr.getPropertyVal(node.getString());
	    map.put(key, object);
	}

	inverseRelation = knowledgeMgr.toCompleteRelationName("<"
		+ Properties.synonymRelation);
	node = knowledgeMgr.getProperty(subject, inverseRelation);
	if ((node != null) && (!map.containsKey(key))) {
	    object = knowledgeMgr.getPropertyVal(node.getString());
	    map.put(key, object);
	}
    }

    /**
     * Resolves the connection value to a property value and stores it under the simple name of the
     * connection's relation; a null value adds nothing. The stored value's string form is then
     * used as a subject for the synonym lookup.
     */
    private void addElementToMap(IConnection conn, Map<String, Object> map) {
	if (logger.isDebugEnabled()) {
	    logger.debug("Connection found: " + conn.toString());
	}
	Object obj = knowledgeMgr.getPropertyVal(conn.getVal().getString());
	if (obj != null) {
	    if (logger.isDebugEnabled()) {
		logger.debug("Object found: " + obj.toString());
	    }
	    String key = knowledgeMgr.toRelation(conn.getProperty())
		    .getSimpleName();
	    map.put(key, obj);
	    additionalElemToMap(obj.toString(), map);
	}
    }

    /**
     * Merges every connection into the one map, so when several connections share a relation only
     * the last one's value remains.
     */
    private void buildMapByObject(List<IConnection> connList,
	    Map<String, Object> map) {
	for (IConnection conn : connList) {
	    addElementToMap(conn, map);
	}
    }

    /**
     * Builds one map per node from that node's outgoing connections. Maps emptied by the DELETED
     * filter, or left empty because no value resolved, are not added.
     */
    private void buildListMapBySubjectKNode(List<IKNode> nodeList,
	    List<Map<String, Object>> listOfMap) {
	Map<String, Object> map = null;
	for (IKNode node : nodeList) {
	    if (logger.isDebugEnabled()) {
		logger.debug("Node found: " + node.getString());
	    }
	    map = new HashMap<String, Object>();
	    buildMapBySubject(node.getString(), map);
	    skipStatusFromMap(StatusType.DELETED, map, node.getString());
	    if ((map != null) && (!map.isEmpty())) {
		listOfMap.add(map);
	    }
	}
    }

    private void buildMapBySubject(String subject, Map<String, Object> map) {
	List<IConnection> connectionSubjectList = knowledgeMgr
		.getConnectionsBySubject(subject);
	buildMapByObject(connectionSubjectList, map);
    }

    /**
     * Unlike the other list builders, this one does not apply the DELETED filter.
     */
    private void buildListMapByStatus(List<IConnection> connList,
	    List<Map<String, Object>> listOfMap) {
	Map<String, Object> map = null;
	for (IConnection conn : connList) {
	    if (logger.isDebugEnabled()) {
		logger.debug("Connection found: " + conn.toString());
	    }
	    map = new HashMap<String, Object>();
	    buildMapBySubject(conn.getSubject(), map);
	    if ((map != null) && (!map.isEmpty())) {
		listOfMap.add(map);
	    }
	}
    }

    /**
     * Follows relaton from object to nodes and merges the connections of all of them into the one
     * map, so several nodes give a single combined map.
     */
    private void buildMapBySchema(String object, String relaton,
	    Map<String, Object> map) {
	List<IKNode> nodeList = knowledgeMgr.getProperties(object, relaton);
	for (IKNode node : nodeList) {
	    if (logger.isDebugEnabled()) {
		logger.debug("Add node <" + node.getString() + ">");
	    }
	    buildMapBySubject(node.getString(), map);
	}

    }

    /**
     * Builds one map per connection value; the DELETED check freezes on that value's URI.
     */
    private void buildListMapBySchemaConnection(List<IConnection> connList,
	    String relaton, List<Map<String, Object>> replyListOfMap) {
	Map<String, Object> map = null;
	for (IConnection conn : connList) {
	    if (logger.isDebugEnabled()) {
		logger.debug("Connection found: <" + conn.getVal().getString()
			+ ">");
	    }
	    map = new HashMap<String, Object>();
	    buildMapBySchema(conn.getVal().getString(), relaton, map);
	    skipStatusFromMap(StatusType.DELETED, map, conn.getVal()
		    .getString());
	    if ((map != null) && (!map.isEmpty())) {
		replyListOfMap.add(map);
	    }
	}
    }

    /**
     * Like buildListMapBySchemaConnection, but starts from node strings instead of connection
     * values.
     */
    private void buildListMapBySchemaKNode(List<IKNode> nodeList,
	    String relaton, List<Map<String, Object>> replyListOfMap) {
	Map<String, Object> map = null;
	for (IKNode node : nodeList) {
	    if (logger.isDebugEnabled()) {
		logger.debug("Node found: <" + node.getString());
	    }
	    map = new HashMap<String, Object>();
	    buildMapBySchema(node.getString(), relaton, map);
	    skipStatusFromMap(StatusType.DELETED, map, node.getString());
	    if ((map != null) && (!map.isEmpty())) {
		replyListOfMap.add(map);
	    }

	}
    }

    /**
     * Each connection gets its own map, holding its one value plus any synonym entry; connections
     * are not merged.
     */
    private void buildListMapBySubjectConnection(List<IConnection> connList,
	    List<Map<String, Object>> listOfMap) {
	Map<String, Object> map = null;
	for (IConnection conn : connList) {
	    if (logger.isDebugEnabled()) {
		logger.debug("Connection found: <" + conn.getVal().getString()
			+ ">");
	    }
	    map = new HashMap<String, Object>();
	    addElementToMap(conn, map);
	    if ((map != null) && (!map.isEmpty())) {
		listOfMap.add(map);
	    }
	}
    }

    /**
     * Clears the map in place when its actionStatusRelation entry equals skipStatus. A read error,
     * such as a value of another type, also clears it, so the caller drops it. The READ freeze on
     * objUri is always released by meltOk in finally, even when the check throws.
     */
    private void skipStatusFromMap(StatusType skipStatus,
	    Map<String, Object> map, String objUri) {
	sync.freeze(objUri, OperationType.READ);
	try {
	    if (map.containsKey("actionStatusRelation")) {
		StatusType status = (StatusType) map
			.get("actionStatusRelation");
		if (skipStatus == status) {
		    if (logger.isDebugEnabled()) {
			logger.debug("Found skipped status '" + status
				+ "' for object <" + map.toString() + ">");
		    }
		    map.clear();
		}
	    }
	} catch (Exception e) {
	    logger.warn("Skip operation for uri '" + objUri
		    + "', warning retrieving data [Reason: " + e.getMessage()
		    + "]");
	    map.clear();
	} finally {
	    sync.meltOk(objUri);
	}
    }
}
