/*
 * Publishes action notifications to a shared topic and asks a master auditing service for recorded
 * actions, all through one process-wide instance. Configuration arrives through updated. When
 * enabled, it settles masterId, then a background thread runs init, which obtains the SIP session,
 * builds masterEndpoint and registers the instance as IActionEvent. The notifyAction overloads all
 * funnel into commonNotification, which uses sipSession. The audit methods send peer-to-peer
 * request-reply commands to masterEndpoint, so both kinds of call depend on init having completed.
 * Notification and audit failures are logged and rethrown as ActionEventException.
 */
package com.evvador.sip.tracker.impl.action;

import com.evvador.sip.api.client.commandlayer.EIP;
import com.evvador.sip.api.client.commandlayer.ICommandProducer;
import com.evvador.sip.api.client.commandlayer.ICommandProducerSide;
import com.evvador.sip.api.client.commandlayer.ICommandReply;
import com.evvador.sip.api.client.commandlayer.IOutcome;
import com.evvador.sip.api.client.commandlayer.ISIP;
import com.evvador.sip.api.client.commandlayer.Severity;
import com.evvador.sip.api.client.core.SipServicesSelector;
import com.evvador.sip.api.client.sessionlayer.IEndpoint;
import com.evvador.sip.api.client.sessionlayer.ISIPSession;
import com.evvador.sip.api.client.sessionlayer.ISessionMessage;
import com.evvador.sip.basicutils.exceptions.RemoteComunicationException;
import com.evvador.sip.basicutils.exceptions.ServiceRuntimeException;
import com.evvador.sip.basicutils.exceptions.TimeoutException;
import com.evvador.sip.graph.api.Properties;
import com.evvador.sip.graph.api.client.IRelation;
import com.evvador.sip.resources.api.Schemas;
import com.evvador.sip.resources.api.client.IResourceId;
import com.evvador.sip.resources.api.client.IResourceUri;
import com.evvador.sip.resources.api.client.IResourceUrl;
import com.evvador.sip.resources.api.client.ITimeResourceId;
import com.evvador.sip.resources.api.client.ResourceUriFactory;
import com.evvador.sip.resources.api.client.TimeResourceId;
import com.evvador.sip.tracker.api.ActionEventException;
import com.evvador.sip.tracker.api.INotificationDetail;
import com.evvador.sip.tracker.api.INotificationObject;
import com.evvador.sip.tracker.api.client.ExternalBehavioral;
import com.evvador.sip.tracker.api.client.IActionEvent;
import com.evvador.sip.tracker.api.client.IEventType;
import com.evvador.sip.tracker.api.client.InternalBehavioral;
import com.evvador.sip.tracker.api.client.LifecycleAction;
import com.evvador.sip.tracker.api.client.PhaseType;
import com.evvador.sip.tracker.api.client.RelationType;
import com.evvador.sip.tracker.api.client.StatusType;
import com.evvador.sip.tracker.impl.TrackerActionAuditingService;
import com.evvador.sip.utils.ServicesSelector;
import com.evvador.sip.utils.Utils;
import com.evvador.sip.utils.api.client.core.EConfigurationStatus;
import com.evvador.sip.utils.api.client.core.IConfigurable;
import com.evvador.sip.utils.cfg.IConfigurationPublisher;
import com.evvador.sip.utils.internals.ActionRequestType;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ActionEvent implements IActionEvent, IConfigurable {
	private static Log logger = LogFactory.getLog("com.evvador.sip.tracker");
	/**
	 * Created eagerly; the private constructor leaves getSingleton as the only way to reach an
	 * instance.
	 */
	private static final ActionEvent SINGLETON = new ActionEvent();
	private static final String name = ActionEvent.class.getSimpleName();
	/**
	 * Derived from the simple class name through Utils.firstCharLowerCase. updated also uses it as
	 * the pid when registering the service.
	 */
	private static final String pid = Utils.firstCharLowerCase(name);
	/**
	 * One minute, passed as the reply timeout of every audit request.
	 */
	private static final int	TIMEOUT	= 60 * 1000;
	/**
	 * Every notification is fired on this topic, and commonNotification creates a fresh endpoint
	 * on it for each call.
	 */
	private static final IResourceUri END_POINT_URI = ResourceUriFactory.getSingleton().newUri("amqsip://topic:VirtualTopic.ServiceActionEvent");

	/**
	 * Resolved when the class initialises; every audit method builds its producer and command
	 * through it.
	 */
	private static ISIP sip = SipServicesSelector.getSip();

	/**
	 * Null until init obtains the session; a non-null value makes later init calls skip their
	 * body.
	 */
	private ISIPSession sipSession = null;
	/**
	 * Set only by init; the audit methods address their commands to it, so they need init to have
	 * run.
	 */
	private IResourceUri masterEndpoint = null;
	/**
	 * Set by updated; when it is not blank it replaces the session's SIP id in the master endpoint
	 * URI.
	 */
	private String masterId = null;
	/**
	 * WAITING until init sets CONFIGURED, or ERROR after a timeout in init or a failure to start
	 * the configuration thread.
	 */
	private EConfigurationStatus configurationStatus = EConfigurationStatus.WAITING;
	/**
	 * Computed once, when the singleton is built, from the thread that initialises the class. It
	 * is stamped as the sender id on every NotificationObject.
	 */
	private String auditPid = Thread.currentThread().getName() + "-Id:" + Thread.currentThread().getId();

	private ActionEvent() {
	}

	public static ActionEvent getSingleton() {
		return SINGLETON;
	}

	/**
	 * Looks up the session service and builds the URI of TrackerActionAuditingService on the
	 * master, then marks the instance CONFIGURED. For example, with masterId "m1" the URI is the
	 * SIP external scheme prefix, then "TrackerActionAuditingService?", then the id property name,
	 * then "=m1".
	 */
	private void init() throws ServiceRuntimeException {
		// This check makes init a no-op after a successful run, so a later masterId change through
		// updated leaves masterEndpoint as it was.
		if (sipSession == null) {
			try {
				sipSession = ServicesSelector.getServiceFromInterface(ISIPSession.class);
				String uri = Schemas.SIP_EXTERNAL_URI.toString() + TrackerActionAuditingService.class.getSimpleName();
				uri += "?";
				uri += Properties.id.toString() + "=";
				// A null, empty or whitespace-only masterId falls back to the session's own SIP
				// id.
				if (masterId != null && masterId.trim().length() > 0)
					uri += masterId;
				else
					uri += sipSession.getSipId();
				masterEndpoint = ResourceUriFactory.getSingleton().newUri(uri);
				configurationStatus = EConfigurationStatus.CONFIGURED;
			} catch (TimeoutException e) {
				// Only TimeoutException is handled here. The status becomes ERROR and the failure
				// propagates as ServiceRuntimeException.
				this.configurationStatus = EConfigurationStatus.ERROR;
				logger.error(e.getMessage(), e);
				throw new ServiceRuntimeException(e);
			}

		}
	}

	/**
	 * Full form: picks the relation from the action's class, then delegates to commonNotification.
	 * Any exception, including a communication failure, is logged and rethrown wrapped in
	 * ActionEventException.
	 */
	public IResourceUri notifyAction(Timestamp timestamp, TimeZone timeZone, IResourceUrl subject, IResourceId subjectId,
			IResourceId subjectPredecessorId, INotificationDetail subjectDetail, PhaseType phase, IEventType action, INotificationDetail actionDetail, IResourceUrl object,
			IResourceId objectId, INotificationDetail objectDetail, IResourceId outcome, INotificationDetail outcomeDetail) throws RemoteComunicationException, ActionEventException {
		try {
			// determine the type of action event
			IRelation relation = buildRelation(action);

			// Returns the per-object key computed in commonNotification, or null when object is
			// null.
			return commonNotification(relation, timestamp, timeZone, subject, subjectId, subjectPredecessorId, subjectDetail, phase, action, actionDetail, object, objectId,
					objectDetail, outcome, outcomeDetail);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new ActionEventException(e);
		}
	}

	/**
	 * Same as the full form, with a null time zone.
	 */
	public IResourceUri notifyAction(Timestamp timestamp,  IResourceUrl subject, IResourceId subjectId, IResourceId subjectPredecessorId,
			INotificationDetail subjectDetail, PhaseType phase, IEventType action, INotificationDetail actionDetail, IResourceUrl object, IResourceId objectId,
			INotificationDetail objectDetail, IResourceId outcome, INotificationDetail outcomeDetail) throws RemoteComunicationException, ActionEventException {
		return notifyAction(timestamp, null, subject, subjectId, subjectPredecessorId, subjectDetail, phase, action, actionDetail, object, objectId, objectDetail, outcome, outcomeDetail);
	}

	/**
	 * Passes null for the timestamp, the time zone and the predecessor id.
	 */
	public IResourceUri notifyAction(IResourceUrl subject, IResourceId subjectId, INotificationDetail subjectDetail, PhaseType phase, IEventType action, INotificationDetail actionDetail,
			IResourceUrl object, IResourceId objectId, INotificationDetail objectDetail, IResourceId outcome, INotificationDetail outcomeDetail) throws RemoteComunicationException,
			ActionEventException {
		return notifyAction(null, null, subject, subjectId, null, subjectDetail, phase, action, actionDetail, object, objectId, objectDetail, outcome, outcomeDetail);
	}

	/**
	 * Short form that keeps the object detail; every id, other detail, outcome, timestamp and time
	 * zone is null.
	 */
	public IResourceUri notifyAction(IResourceUrl subject, IEventType action, IResourceUrl object, PhaseType phase, INotificationDetail objectDetail) throws RemoteComunicationException,
			ActionEventException {
		return notifyAction(null, null, subject, null, null, null, phase, action, null, object, null, objectDetail, null, null);
	}

	/**
	 * Like the overload above, but also without the object detail.
	 */
	public IResourceUri notifyAction(IResourceUrl subject, IEventType action, IResourceUrl object, PhaseType phase) throws RemoteComunicationException, ActionEventException {
		return notifyAction(null, null, subject, null, null, null, phase, action, null, object, null, null, null, null);
	}

	/**
	 * Builds the NotificationObject and fires it on the action-event topic without waiting for a
	 * reply. sipSession must already have been set by init.
	 */
	private IResourceUri commonNotification(IRelation relation, Timestamp timestamp, TimeZone timeZone, IResourceUrl subject, IResourceId subjectId, IResourceId subjectPredecessorId, INotificationDetail subjectDetail, PhaseType phase, IEventType event, INotificationDetail eventDetail, IResourceUrl object, IResourceId objectId,
			INotificationDetail objectDetail, IResourceId outcome, INotificationDetail outcomeDetail) throws Exception {
		IResourceUri uniqueResourceUriKey = null;
		// The key is the object's base URI with '#' and the relation's simple name appended, so
		// repeated notifications for one object and relation produce the same key.
		if (object != null)		
			uniqueResourceUriKey = object.getBaseUriUri().append('#', relation.getSimpleName());
		
		// Create the end point.
		IEndpoint endPoint = (IEndpoint) sipSession.createEndpoint(END_POINT_URI);

		// Timestamp and time zone may both be null, since the shorter overloads pass them that
		// way; TimeResourceId receives them unchanged.
		ITimeResourceId zonedDateTime = new TimeResourceId(timestamp, timeZone);
		// Create the event notification.
		INotificationObject notificationObject = new NotificationObject(auditPid, zonedDateTime, subject, subjectId, subjectPredecessorId, subjectDetail, phase, event, eventDetail, object, objectId,
				objectDetail, outcome, outcomeDetail);
		
		// The message string is built only when debug logging is on.
		if (logger.isDebugEnabled()) {
			String message = "Sending action notification '" + notificationObject.getEvent() + 
					"' with phase '" + notificationObject.getPhase() + "', relation '" + relation + "' and resourceUriKey '" + (uniqueResourceUriKey != null ? uniqueResourceUriKey.getCompleteUri() : null) + "' to end point : <" + endPoint.getUri() + "> ";
			logger.debug(message);
		}

		// Create the message.
		ISessionMessage sMessage = endPoint.createMessage(notificationObject);

		// Fire the message to SIP host.
		endPoint.fire(sMessage);

		// This is not an id of the sent message: callers get the object key, or null when there
		// was no object.
		return uniqueResourceUriKey;
	}

	/**
	 * Maps the event type's class to its relation: ExternalBehavioral to EXTERNAL,
	 * InternalBehavioral to INTERNAL and LifecycleAction to LIFECYCLE.
	 */
	private IRelation buildRelation(IEventType action) throws Exception {
		IRelation relation = null;
		if (action instanceof ExternalBehavioral)
			relation = RelationType.EXTERNAL.getRelation();
		else
		if (action instanceof InternalBehavioral)
			relation = RelationType.INTERNAL.getRelation();
		else
		if (action instanceof LifecycleAction)
			relation = RelationType.LIFECYCLE.getRelation();
		else {
			// Any other IEventType implementation ends here, and notifyAction wraps this exception
			// into ActionEventException.
			String errMsg = "Unsupported action event type: " + action.getClass().getName();
			throw new Exception(errMsg);
		}
		return relation;
	}

	/**
	 * Returns null rather than an array of required configuration keys.
	 */
	public String[] getMandatory() {
		return null;
	}

	public String getPid() {
		return pid;
	}

	/**
	 * Configuration callback that does nothing unless the "enabled" entry parses as true.
	 * Boolean.parseBoolean treats a missing entry, or any text other than true in any case, as
	 * false.
	 */
	public void updated(Map<String, String> paramMap) {
		boolean enabled = Boolean.parseBoolean(paramMap.get("enabled")); 
		if (enabled) {
			try {
				IConfigurationPublisher configs = ServicesSelector.getServiceFromInterface(IConfigurationPublisher.class);
				// Starts from masterId in the sip-master configuration. A masterId entry in
				// paramMap replaces it, even an empty one, which init then treats as unset.
				masterId = configs.getConfigurationProperty("sip-master", "masterId");
				String paramMasterId = paramMap.get("masterId");
				if (paramMasterId != null)
					masterId = paramMasterId;
				
				// Initialise and register the service on a separate thread
				try {
					// init and registration run off the caller's thread, so updated returns before
					// the service is configured. Registration happens only if init returns
					// normally.
					Thread thread = new Thread(new Runnable() {
						@Override
						public void run() {
							init();
							// Registers this singleton under its pid for the IActionEvent
							// interface.
							ServicesSelector.registerService(getPid(), new Class[] { IActionEvent.class }, ActionEvent.this);
						}
					});

					if (logger.isDebugEnabled()) {
						// The descriptive thread name is set only when debug logging is on.
						thread.setName(name + "Configuration");
					}
					thread.start();
				} catch (Exception e) {
					// These handlers cover only creating and starting the thread; failures inside
					// run do not reach them.
					logger.error(e);
					this.configurationStatus = EConfigurationStatus.ERROR;
				} catch (Throwable e) {
					logger.error(e);
					this.configurationStatus = EConfigurationStatus.ERROR;
				}
			} catch (Exception ex) {
				logger.error(ex.getMessage(), ex);
			}

		}

	}

	public EConfigurationStatus getConfigurationStatus() {
		return configurationStatus;
	}

	public void setConfigurationStatus(EConfigurationStatus status) {
		this.configurationStatus = status;
	}
	
	/**
	 * Asks the master for actions with the given status. Each audit method takes the same steps:
	 * it creates a peer-to-peer producer and a command keyed by the request type's name and fills
	 * a request map with the arguments. It then adds one command addressed to masterEndpoint,
	 * waits for a reply for at most TIMEOUT, and looks the reply up by the command's URI.
	 */
	public List<Map<String,Object>> auditByStatus(StatusType status) throws RemoteComunicationException, ActionEventException {
		List<Map<String,Object>> replyListOfMap = null;
		IOutcome outcome = null;
		
		try {
			// The request type's name serves as both the producer name and the command name, the
			// same pairing used in every audit method.
			ICommandProducer producer = sip.createCommandProducer(ActionRequestType.ACTION_REQUEST_BY_STATUS.name(), null, EIP.PEER_TO_PEER);
			
			Map<String,Object> requestMap = new HashMap<String,Object>();
			// The status goes in unconverted, while the other audits send their relation argument
			// as an IRelation.
			requestMap.put("status", status);
			
			ICommandProducerSide cmd = sip.createCommand(ActionRequestType.ACTION_REQUEST_BY_STATUS.name(), requestMap);

			// Produce the request.
			producer.createAndAddCommandList(masterEndpoint, null, cmd);

			// Send the request message.
			outcome = producer.sendRequestReply(TIMEOUT);
			// Retrieve the outcome of the request.
			ICommandReply cmdReply = outcome.getCommandReply(cmd.getUri());
			
			// On ERROR severity the replied object is cast to String and becomes the message of
			// the exception rethrown below.
			if (outcome.getSeverity() == Severity.ERROR)
				throw new Exception( (String)cmdReply.getRepliedObj());

			// The cast is unchecked beyond the List type, so element types are not verified here.
			replyListOfMap = (List<Map<String,Object>>)cmdReply.getRepliedObj();
		} catch (Exception e) {
			String errMsg = "Unable to execute audit by status for '" + status + "'" ;
			logger.error(errMsg, e);
			throw new ActionEventException(errMsg, e);
		} finally {
			// The outcome is cleared whether the request succeeded or failed, as long as a reply
			// came back.
			if (outcome != null)
				outcome.clear();
		}

		return replyListOfMap;
	}
	
	/**
	 * Returns a single map rather than a list, unlike the other audits; the relation is sent as
	 * its IRelation, not as the enum.
	 */
	public Map<String,Object> auditByObject(IResourceUri object, RelationType relation) throws RemoteComunicationException, ActionEventException {
		Map<String,Object> replyMap = null;
		IOutcome outcome = null;
		
		try {
			ICommandProducer producer = sip.createCommandProducer(ActionRequestType.ACTION_REQUEST_BY_OBJECT.name(), null, EIP.PEER_TO_PEER);
			
			Map<String,Object> requestMap = new HashMap<String,Object>();
			requestMap.put("object", object);
			requestMap.put("relation", relation.getRelation());
			
			ICommandProducerSide cmd = sip.createCommand(ActionRequestType.ACTION_REQUEST_BY_OBJECT.name(), requestMap);

			// Produce the request.
			producer.createAndAddCommandList(masterEndpoint, null, cmd);

			// Send the request message.
			outcome = producer.sendRequestReply(TIMEOUT);
			// Retrieve the outcome of the request.
			ICommandReply cmdReply = outcome.getCommandReply(cmd.getUri());
			
			if (outcome.getSeverity() == Severity.ERROR)
				throw new Exception( (String)cmdReply.getRepliedObj());

			replyMap = (Map<String,Object>)cmdReply.getRepliedObj();
		} catch (Exception e) {
			String errMsg = "Unable to execute audit by object for uri '" + object.getCompleteUri() + "' and relation '" + relation.name() + "'" ;
			logger.error(errMsg, e);
			throw new ActionEventException(errMsg, e);
		} finally {
			if (outcome != null)
				outcome.clear();
		}

		return replyMap;
	}
	
	/**
	 * Subject-side counterpart of auditByObject, returning a list of maps.
	 */
	public List<Map<String,Object>> auditBySubject(IResourceUri subject, RelationType relation) throws RemoteComunicationException, ActionEventException {
		List<Map<String,Object>> replyListOfMap = null;
		IOutcome outcome = null;
		
		try {
			ICommandProducer producer = sip.createCommandProducer(ActionRequestType.ACTION_REQUEST_BY_SUBJECT.name(), null, EIP.PEER_TO_PEER);
			
			Map<String,Object> requestMap = new HashMap<String,Object>();
			requestMap.put("subject", subject);
			requestMap.put("relation", relation.getRelation());
			
			ICommandProducerSide cmd = sip.createCommand(ActionRequestType.ACTION_REQUEST_BY_SUBJECT.name(), requestMap);

			// Produce the request.
			producer.createAndAddCommandList(masterEndpoint, null, cmd);

			// Send the request message.
			outcome = producer.sendRequestReply(TIMEOUT);
			// Retrieve the outcome of the request.
			ICommandReply cmdReply = outcome.getCommandReply(cmd.getUri());
			
			if (outcome.getSeverity() == Severity.ERROR)
				throw new Exception( (String)cmdReply.getRepliedObj());

			replyListOfMap = (List<Map<String,Object>>)cmdReply.getRepliedObj();
		} catch (Exception e) {
			String errMsg = "Unable to execute audit by subject for uri '" + subject.getCompleteUri() + "' and relation '" + relation.name() + "'" ;
			logger.error(errMsg, e);
			throw new ActionEventException(errMsg, e);
		} finally {
			if (outcome != null)
				outcome.clear();
		}

		return replyListOfMap;
	}
	
	/**
	 * Sends the schema's complete schema string rather than the URI itself, together with
	 * conditionUri as given, under the conditioned-schema request type.
	 */
	public List<Map<String,Object>> auditBySchema(IResourceUri schema, RelationType relation, IResourceUri conditionUri) throws RemoteComunicationException, ActionEventException {
		List<Map<String,Object>> replyListOfMap = null;
		IOutcome outcome = null;
		
		try {
			ICommandProducer producer = sip.createCommandProducer(ActionRequestType.ACTION_REQUEST_BY_CONDITIONED_SCHEMA.name(), null, EIP.PEER_TO_PEER);
			
			Map<String,Object> requestMap = new HashMap<String,Object>();
			requestMap.put("schema", schema.getCompleteSchema());
			requestMap.put("relation", relation.getRelation());
			requestMap.put("conditionUri", conditionUri);
			
			ICommandProducerSide cmd = sip.createCommand(ActionRequestType.ACTION_REQUEST_BY_CONDITIONED_SCHEMA.name(), requestMap);

			// Produce the request.
			producer.createAndAddCommandList(masterEndpoint, null, cmd);

			// Send the request message.
			outcome = producer.sendRequestReply(TIMEOUT);
			// Retrieve the outcome of the request.
			ICommandReply cmdReply = outcome.getCommandReply(cmd.getUri());
			
			if (outcome.getSeverity() == Severity.ERROR)
				throw new Exception( (String)cmdReply.getRepliedObj());

			replyListOfMap = (List<Map<String,Object>>)cmdReply.getRepliedObj();
		} catch (Exception e) {
			String errMsg = "Unable to execute audit by Schema for schema '" + schema.toString() + "'" ;
			logger.error(errMsg, e);
			throw new ActionEventException(errMsg, e);
		} finally {
			if (outcome != null)
				outcome.clear();
		}

		return replyListOfMap;
	}
	
	/**
	 * Same as the three-argument form without a condition, under the plain schema request type.
	 */
	public List<Map<String,Object>> auditBySchema(IResourceUri schema, RelationType relation) throws RemoteComunicationException, ActionEventException {
		List<Map<String,Object>> replyListOfMap = null;
		IOutcome outcome = null;
		
		try {
			ICommandProducer producer = sip.createCommandProducer(ActionRequestType.ACTION_REQUEST_BY_SCHEMA.name(), null, EIP.PEER_TO_PEER);
			
			Map<String,Object> requestMap = new HashMap<String,Object>();
			requestMap.put("schema", schema.getCompleteSchema());
			requestMap.put("relation", relation.getRelation());
			
			ICommandProducerSide cmd = sip.createCommand(ActionRequestType.ACTION_REQUEST_BY_SCHEMA.name(), requestMap);

			// Produce the request.
			producer.createAndAddCommandList(masterEndpoint, null, cmd);

			// Send the request message.
			outcome = producer.sendRequestReply(TIMEOUT);
			// Retrieve the outcome of the request.
			ICommandReply cmdReply = outcome.getCommandReply(cmd.getUri());
			
			if (outcome.getSeverity() == Severity.ERROR)
				throw new Exception( (String)cmdReply.getRepliedObj());

			replyListOfMap = (List<Map<String,Object>>)cmdReply.getRepliedObj();
		} catch (Exception e) {
			String errMsg = "Unable to execute audit by Schema for schema '" + schema.toString() + "'" ;
			logger.error(errMsg, e);
			throw new ActionEventException(errMsg, e);
		} finally {
			if (outcome != null)
				outcome.clear();
		}

		return replyListOfMap;
	}
	
	/**
	 * Queries by an arbitrary key object, sent unchanged together with the relation.
	 */
	public List<Map<String,Object>> auditByKey(Object key, RelationType relation) throws RemoteComunicationException, ActionEventException {
		List<Map<String,Object>> replyListOfMap = null;
		IOutcome outcome = null;
		
		try {
			ICommandProducer producer = sip.createCommandProducer(ActionRequestType.ACTION_REQUEST_BY_KEY.name(), null, EIP.PEER_TO_PEER);
			
			Map<String,Object> requestMap = new HashMap<String,Object>();
			requestMap.put("key", key);
			requestMap.put("relation", relation.getRelation());
			
			ICommandProducerSide cmd = sip.createCommand(ActionRequestType.ACTION_REQUEST_BY_KEY.name(), requestMap);

			// Produce the request.
			producer.createAndAddCommandList(masterEndpoint, null, cmd);

			// Send the request message.
			outcome = producer.sendRequestReply(TIMEOUT);
			// Retrieve the outcome of the request.
			ICommandReply cmdReply = outcome.getCommandReply(cmd.getUri());
			
			if (outcome.getSeverity() == Severity.ERROR)
				throw new Exception( (String)cmdReply.getRepliedObj());

			replyListOfMap = (List<Map<String,Object>>)cmdReply.getRepliedObj();
		} catch (Exception e) {
			String errMsg = "Unable to execute audit by key for  '" + key.toString() + "'" ;
			logger.error(errMsg, e);
			throw new ActionEventException(errMsg, e);
		} finally {
			if (outcome != null)
				outcome.clear();
		}

		return replyListOfMap;
	}
}
