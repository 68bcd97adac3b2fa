/*
 * Turns each incoming action-notification session message into tracked graph data, keyed per
 * business object and per relation kind. handle derives a relation from the event's class and a
 * key from the object's base URI plus that relation's simple name, then passes both to
 * commonNotification. For keys the registry reports as explicitly called back, nothing is locked
 * or persisted, and the built association only goes to the callback dispatcher. For any other key,
 * the key is frozen for writing and notifications not newer than the stored timestamp are dropped.
 * The rest are tracked, dispatched and registered before the key is melted as ok or ko.
 */
package com.evvador.sip.tracker.impl;

import com.evvador.sip.api.client.sessionlayer.ISessionMessage;
import com.evvador.sip.api.client.sessionlayer.PayloadType;
import com.evvador.sip.api.client.sessionlayer.SessionMessageHandler;
import com.evvador.sip.basicutils.exceptions.ServiceRuntimeException;
import com.evvador.sip.basicutils.exceptions.TimeoutException;
import com.evvador.sip.basicutils.tx.OperationType;
import com.evvador.sip.graph.api.IGraphElementsFactory;
import com.evvador.sip.graph.api.ITrackable;
import com.evvador.sip.graph.api.Properties;
import com.evvador.sip.graph.api.client.GraphElementsFactory;
import com.evvador.sip.graph.api.client.IKnowledgeManager;
import com.evvador.sip.graph.api.client.IProperty;
import com.evvador.sip.graph.api.client.IRelation;
import com.evvador.sip.graph.api.client.ISynchronizer;
import com.evvador.sip.graph.api.relations.ActionObject;
import com.evvador.sip.graph.api.relations.IGraphAssociation;
import com.evvador.sip.graph.api.relations.IMultipleAssociation;
import com.evvador.sip.graph.registry.api.client.IRegistry;
import com.evvador.sip.resources.api.client.IResourceUri;
import com.evvador.sip.tracker.api.INotificationObject;
import com.evvador.sip.tracker.api.client.CallbackType;
import com.evvador.sip.tracker.api.client.ExternalBehavioral;
import com.evvador.sip.tracker.api.client.IEventType;
import com.evvador.sip.tracker.api.client.ITracker;
import com.evvador.sip.tracker.api.client.InternalBehavioral;
import com.evvador.sip.tracker.api.client.LifecycleAction;
import com.evvador.sip.tracker.api.client.PhaseType;
import com.evvador.sip.tracker.api.client.RelationType;
import com.evvador.sip.tracker.api.client.StatusType;
import com.evvador.sip.utils.ServicesSelector;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class TrackerActionNotificationAcquirerEntryPoint implements SessionMessageHandler{

	private final static Logger logger = Logger.getLogger("com.evvador.sip.tracker.action");
	/**
	 * Built during class initialization. The constructor turns a lookup timeout into
	 * ServiceRuntimeException, so that failure surfaces when the class is first loaded, not on a
	 * later call.
	 */
	private static SessionMessageHandler SINGLETON = new TrackerActionNotificationAcquirerEntryPoint();
	
	private ITracker tracker = null;
	private IRegistry registry = null;
	private IKnowledgeManager knowledgeMgr = null;
	private ISynchronizer sync = null;
	private IGraphElementsFactory graphElemFactory = null;
	
	public static SessionMessageHandler getSingleton()
	{
		return SINGLETON;
	}
	
	/**
	 * The synchronizer is taken from the knowledge manager, so the knowledge manager lookup must
	 * come first.
	 */
	private TrackerActionNotificationAcquirerEntryPoint() throws ServiceRuntimeException {
		try {
			this.knowledgeMgr = ServicesSelector
			.getServiceFromInterface(IKnowledgeManager.class);
			this.registry = ServicesSelector
			.getServiceFromInterface(IRegistry.class);
			this.tracker = ServicesSelector
			.getServiceFromInterface(ITracker.class);
			this.sync = this.knowledgeMgr.getSynchronizer();
			this.graphElemFactory =  GraphElementsFactory.getSingleton();
		} catch (TimeoutException e) {
			logger.error(e.getMessage(), e);
			throw new ServiceRuntimeException(e);
		}
	}
	/**
	 * A body that is not an INotificationObject fails the cast with ClassCastException.
	 * buildRelation runs before any lock is taken, so an unsupported event type throws without
	 * touching the synchronizer.
	 */
	@Override
	public void handle(ISessionMessage msg)	throws Exception {
		
		IResourceUri sipId = msg.getHeader().getSenderSipId();
		INotificationObject notificationObject = (INotificationObject)msg.getBody();
		IRelation relation = buildRelation(notificationObject);
		IResourceUri uniqueResourceUriKey = buildUniqueResourceUriKey (notificationObject, relation);
		
		// The guard keeps the string concatenation from running when debug logging is off.
		if(logger.isDebugEnabled()) {
			String message = "Handling action notification '" + notificationObject.getEvent() + 
							 "' with phase '" + notificationObject.getPhase() + 
							 "', relation '" + relation + 
							 "' and resourceUriKey '" + uniqueResourceUriKey.getCompleteUri() +
							 "' [sipId=" + sipId.getCompleteUri() +
							 "]";
			logger.debug(message);
		}
		
		commonNotification(sipId, notificationObject, relation, uniqueResourceUriKey);

	}
	/**
	 * Only logs the throwable; nothing is rethrown.
	 */
	@Override
	public void onException(Throwable t) throws Exception {
		logger.error(t.getMessage(), t);
	}
	
	/**
	 * For keys that are not explicitly called back, freeze and melt bracket all the work. Any
	 * failure inside the try ends in meltKo, including one from isUpdateble's property lookup.
	 * Success ends in meltOk, and so does a notification skipped as stale. A failure in freeze
	 * itself happens before the try, so no melt follows it.
	 */
	private void commonNotification(IResourceUri sipId, INotificationObject notificationObject, IRelation ralation, IResourceUri uniqueResourceUriKey) throws Exception {

		// This one flag decides locking, the staleness check, persistence of both associations and
		// business-element registration below.
		boolean volatileUri  = registry.isExplicitelyCalledback(uniqueResourceUriKey);
	
		if(!volatileUri) {
			this.sync.freeze(uniqueResourceUriKey.getCompleteUri(), OperationType.WRITE);
		}
		
		try {
			
			// Explicitly-called-back keys skip the timestamp check, so every notification for them
			// is processed.
			if (volatileUri || isUpdateble(notificationObject, uniqueResourceUriKey)) {
				
				List <IProperty> propertyList=new ArrayList<IProperty>();
				
				IGraphAssociation graph = null; 
				IRelation extRelation;
				Object extObject;
				IProperty property;
				
				//Track the action relation (uG - relation - uA - relation - uSIP)
				if (!volatileUri && notificationObject.getSubject() != null) {
					// Only for persisted keys: links the notification's subject to the key and
					// tracks that link before the property set. A null subject just skips it.
					IResourceUri extSubject = null;
					extSubject = notificationObject.getSubject().getBaseUriUri();
					extRelation = ralation;
					extObject = uniqueResourceUriKey;
					
					graph = this.tracker.createAssociation(extSubject, extRelation, extObject);
					this.tracker.syncTrack(graph);
				}
				
				
				//Creating the next association (uA - relation - A)
				
				extRelation = Properties.actionPhaseRelation;
				// Each property pairs a relation with one value from the notification; together
				// they form a single multiple association on the key.
				extObject = notificationObject.getPhase();
				property = graphElemFactory.createProperty(extRelation, extObject);
				propertyList.add(property);
				
				extRelation = Properties.actionTypeRelation;
				extObject = notificationObject.getEvent();
				property = graphElemFactory.createProperty(extRelation, extObject);
				propertyList.add(property);
				
				extRelation = Properties.actionTimestampRelation;
				// isUpdateble later reads this same timestamp property under the same key to
				// reject notifications that are not newer.
				extObject = notificationObject.getNotificationTimeMillis();
				property = graphElemFactory.createProperty(extRelation, extObject);
				propertyList.add(property);
				
				extRelation = Properties.actionTimeResourceIdRelation;
				extObject = notificationObject.getZonedDateTime();
				property = graphElemFactory.createProperty(extRelation, extObject);
				propertyList.add(property);
				
				// The object link uses an ActionObject relation built from the kind relation's
				// simple name, so each relation kind stores the object under its own relation.
				extRelation = new ActionObject(ralation.getSimpleName());
				extObject = notificationObject.getObject().getBaseUriUri();
				property = graphElemFactory.createProperty(extRelation, extObject);
				propertyList.add(property);
				
				// Object detail is the only optional property; when it is null, the property is
				// left out instead of being stored as null.
				if (notificationObject.getObjectDetail() != null) {
					extRelation = Properties.actionObjectDetailRelation;
					extObject = notificationObject.getObjectDetail();
					property = graphElemFactory.createProperty(extRelation, extObject);
					propertyList.add(property);
				}
						
				extRelation = Properties.actionPidRelation;
				extObject = notificationObject.getPid();
				property = graphElemFactory.createProperty(extRelation, extObject);
				propertyList.add(property);
				
				extRelation = Properties.actionStatusRelation;
				// Status comes from event and phase. For example, START in BEGINNING gives
				// STARTING, START in a later phase gives RUNNING, and any event in the FAILURE
				// phase gives FAILURE.
				extObject = getStatusType(notificationObject.getEvent(), notificationObject.getPhase());
				property = graphElemFactory.createProperty(extRelation, extObject);
				propertyList.add(property);
				
				extRelation = Properties.actionUUIDRelation;
				extObject = notificationObject.getUUIDKey();
				property = graphElemFactory.createProperty(extRelation, extObject);
				propertyList.add(property);
																
										
				// For explicitly-called-back keys this association is built but never synced; it
				// only reaches the callback dispatcher.
				IMultipleAssociation multipleAssociation = tracker.createMultipleAssociation(uniqueResourceUriKey, propertyList);
				
				if (!volatileUri) {
					tracker.syncTrack(multipleAssociation);
				}
				
				//Sending to callback dispatcher
				explicitCallback(multipleAssociation, notificationObject.getEvent(), uniqueResourceUriKey);
				
				// The object is registered against the sender only after tracking and callback
				// dispatch succeed, because an exception above skips this step.
				if (!volatileUri) {
					registry.registerBusinessElement(notificationObject.getObject().getBaseUriUri(), sipId);
				}

			}
			
			if(!volatileUri) {
				this.sync.meltOk(uniqueResourceUriKey.getCompleteUri());
			}

		}
		catch (Exception e) {	
			// Both catch blocks release the key with meltKo before logging. An Exception is
			// rethrown as is, while any other Throwable, such as an Error, is wrapped in a new
			// Exception.
			if(!volatileUri) {
				this.sync.meltKo(uniqueResourceUriKey.getCompleteUri());
			}
			logger.error(e.getMessage(), e);
			throw e;
		}
		catch (Throwable t ) {
			if(!volatileUri) {
				this.sync.meltKo(uniqueResourceUriKey.getCompleteUri());
			}
			logger.error(t.getMessage(), t);
			throw new Exception(t.getMessage(), t);
		}
		
	}
	
	/**
	 * Dispatches only when the registry reports the element's own URI as explicitly called back;
	 * this is checked again here, not taken from the caller's flag. LifecycleAction.DELETE sends a
	 * REMOVE callback, and every other event, including CREATE and all behavioral events, sends
	 * UPDATE.
	 */
	private void explicitCallback(ITrackable element, IEventType event,  IResourceUri uniqueResourceUriKey) throws Exception {
		IResourceUri uri = element.getUri();
		
		if (this.registry.isExplicitelyCalledback(uri)) {
			CallbackType callbackType = CallbackType.UPDATE;
			if (event.equals(LifecycleAction.DELETE)) {
				callbackType = CallbackType.REMOVE;
			}
			
			if(logger.isDebugEnabled()) {
				logger.debug("Sending to callback dispatcher:"+element);
			}
			this.tracker.sortCallbacks(uri.getCompleteUri(), element, callbackType);
		}	
	}
	
	/**
	 * The BEGINNING phase uses the begin mapping and any other phase uses the end mapping. An
	 * event of none of the three kinds yields UNDEFINED.
	 */
	private StatusType getStatusType(IEventType event, PhaseType phese) throws Exception { 
		StatusType statusType = StatusType.UNDEFINED;
		
		if (event instanceof ExternalBehavioral) {
			if (PhaseType.BEGINNING == phese) {
				statusType = getExternalStatusTypeBegin ((ExternalBehavioral) event);
			}
			else{
				statusType = getExternalStatusTypeEnd ((ExternalBehavioral) event, phese);
			}
		}
		else if (event instanceof LifecycleAction) {
			if (PhaseType.BEGINNING == phese) {
				statusType = getLifecycleStatusTypeBegin ((LifecycleAction) event);
			}
			else{
				statusType = getLifecycleStatusTypeEnd ((LifecycleAction) event, phese);
			}
		}
		else if (event instanceof InternalBehavioral) {
			if (PhaseType.BEGINNING == phese) {
				statusType = getInternalStatusTypeBegin ((InternalBehavioral) event);
			}
			else{
				statusType = getInternalStatusTypeEnd ((InternalBehavioral) event, phese);
			}
		}
		
		return statusType;
	}
	
	/**
	 * Enum constants without a case keep UNDEFINED; the same holds in the other begin and end
	 * mappings.
	 */
	private StatusType getLifecycleStatusTypeBegin (LifecycleAction event) {
		StatusType statusType = StatusType.UNDEFINED;
		
		switch (event) {
		case CREATE:
			statusType = StatusType.CREATING;
			break;
		case UPDATE:
			statusType = StatusType.UPDATING;
			break;
		case DELETE:
			statusType = StatusType.DELETING;
			break;
		default:
			break;
		}
		
		return statusType;
	}
	
	private StatusType getInternalStatusTypeBegin (InternalBehavioral event) {
		StatusType statusType = StatusType.UNDEFINED;
		
		switch (event) {
		case EXECUTE:
			statusType = StatusType.EXECUTING;
			break;
		case WAIT:
			statusType = StatusType.WAITING;
			break;
		case RECEIVE:
			statusType = StatusType.RECEIVING;
			break;
		case SEND:
			statusType = StatusType.SENDING;
			break;
		case CONFIGURE:
			statusType = StatusType.CONFIGURING;
			break;
		default:
			break;
		}
		
		return statusType;
	}
	
	private StatusType getExternalStatusTypeBegin (ExternalBehavioral event) {
		StatusType statusType = StatusType.UNDEFINED;
		
		switch (event) {
		case START:
			statusType = StatusType.STARTING;
			break;
		case STOP:
			statusType = StatusType.STOPPING;
			break;
		case SUSPEND:
			statusType = StatusType.SUSPENDING;
			break;
		case RESUME:
			statusType = StatusType.RESUMING;
			break;
		case KILL:
			statusType = StatusType.KILLING;
			break;
		case CHECKUP:
			statusType = StatusType.CHECKING_UP;
			break;
		default:
			break;
		}
		
		return statusType;
	}
	
	/**
	 * The FAILURE phase returns before the event is examined. Several events share an end status:
	 * START and RESUME both give RUNNING, and STOP and KILL both give STOPPED.
	 */
	private StatusType getExternalStatusTypeEnd (ExternalBehavioral event, PhaseType phese) {
		StatusType statusType = StatusType.UNDEFINED;
		
		if (PhaseType.FAILURE == phese) {
			return StatusType.FAILURE;
		}
		
		switch (event) {
		case START:
			statusType = StatusType.RUNNING;
			break;
		case STOP:
			statusType = StatusType.STOPPED;
			break;
		case SUSPEND:
			statusType = StatusType.SUSPEND;
			break;
		case RESUME:
			statusType = StatusType.RUNNING;
			break;
		case KILL:
			statusType = StatusType.STOPPED;
			break;
		case CHECKUP:
			statusType = StatusType.CHECKED_UP;
			break;
		default:
			break;
		}
		
		return statusType;
	}
	
	private StatusType getLifecycleStatusTypeEnd (LifecycleAction event, PhaseType phese) {
		StatusType statusType = StatusType.UNDEFINED;
		
		if (PhaseType.FAILURE == phese) {
			return StatusType.FAILURE;
		}
		
		switch (event) {
		case CREATE:
			statusType = StatusType.CREATED;
			break;
		case UPDATE:
			statusType = StatusType.UPDATED;
			break;
		case DELETE:
			statusType = StatusType.DELETED;
			break;
		default:
			break;
		}
		
		return statusType;
	}
	
	/**
	 * WAIT maps to WAITING in both phases, so its status is the same when the wait ends.
	 */
	private StatusType getInternalStatusTypeEnd (InternalBehavioral event, PhaseType phese) {
		StatusType statusType = StatusType.UNDEFINED;
		
		if (PhaseType.FAILURE == phese) {
			return StatusType.FAILURE;
		}
		
		switch (event) {
		case EXECUTE:
			statusType = StatusType.EXECUTED;
			break;
		case WAIT:
			statusType = StatusType.WAITING;
			break;
		case RECEIVE:
			statusType = StatusType.RECEIVED;
			break;
		case SEND:
			statusType = StatusType.SENT;
			break;
		case CONFIGURE:
			statusType = StatusType.CONFIGURED;
			break;
		default:
			break;
		}
		
		return statusType;
	}
	
	/**
	 * The event's class picks one of three relations, and the same choice later drives the key and
	 * the ActionObject relation. A null event reaches the else branch, where action.getClass()
	 * throws NullPointerException.
	 */
	private IRelation buildRelation(INotificationObject notificationObject) throws Exception {

		IRelation relation = null; 
		IEventType action = notificationObject.getEvent();
		
		if (action instanceof ExternalBehavioral ) {
			relation = RelationType.EXTERNAL.getRelation();
		}
		else if (action instanceof InternalBehavioral) {
			relation = RelationType.INTERNAL.getRelation();
		}
		else if (action instanceof LifecycleAction) {
			relation = RelationType.LIFECYCLE.getRelation();
		}	
		else {
			String errMsg = "Unsupported action event type: "+action.getClass().getName();
			logger.error(errMsg);
			throw new Exception(errMsg);
		}
		return relation;
	}
	
	/**
	 * Combines the object's base URI, via append with '#', with the relation's simple name. One
	 * object therefore gets a separate key, lock and property set for each relation kind.
	 */
	private IResourceUri buildUniqueResourceUriKey (INotificationObject notificationObject, IRelation relation) {
		
		return notificationObject.getObject().getBaseUriUri().append('#',relation.getSimpleName());
	}
	
	
	
	/**
	 * Returns true when no timestamp is stored or the incoming one is strictly greater. With 1000
	 * stored, 1001 passes, while 1000 or 999 is skipped as expired. A stored value that is not a
	 * Long logs a warning, and the notification is processed anyway.
	 */
	private boolean isUpdateble(INotificationObject notificationObject, IResourceUri uniqueResourceUriKey) throws Exception {
		
		boolean isUpdateble = true;
		Object value =  this.knowledgeMgr.getPropertyVal(uniqueResourceUriKey.getCompleteUri(),Properties.actionTimestampRelation);
		try {
			if (value != null) {
				Long longVal = (Long)value;
				isUpdateble = notificationObject.getNotificationTimeMillis() > longVal;
				if (logger.isDebugEnabled()) {
					if (!isUpdateble) {
						logger.debug("The notification <"+uniqueResourceUriKey+"> with phase '"+notificationObject.getPhase()+"' is expired.");
					}
				}
			}
		}
		catch(ClassCastException e) {
			String msg="Unable to cast '"+value.getClass().getName()+"' to Long. [value='"+value+"']. Forcing the notification  <"+uniqueResourceUriKey+"> with phase '"+notificationObject.getPhase()+"'";
			logger.warn(msg);
		}
		return isUpdateble;
	}
	
	/**
	 * Declares to the session layer that this handler takes SIP_OBJECT payloads.
	 */
	@Override
	public PayloadType getPayloadType() {
	
		return PayloadType.SIP_OBJECT;
	}
}
