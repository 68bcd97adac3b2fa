/*
 * Sends action-tracking notifications as XML over JMS. Each shorter notifyAction overload fills
 * absent arguments with null and delegates until the full timestamp-and-zone form runs. That form
 * picks a relation from the event's type, then commonNotification wraps every argument in a
 * NotificationObject. It marshals that object to XML, makes the XML the body of a SessionMessage,
 * marshals the whole message and sends it through a JMSConnectorNode to the destination fixed at
 * construction. The constructor only configures the connector; connect opens it and records the
 * provider name and client ID, and disconnect logs them and closes it.
 */
package com.evvador.sip.action.notifier.client.impl;

import com.evvador.commons.jms.connector.JMSConnectorNode;
import com.evvador.commons.jms.execption.JMSConnectorNodeException;
import com.evvador.sip.action.notifier.client.api.ActionNotifierDriverException;
import com.evvador.sip.action.notifier.client.api.IntActionNotifierDriver;
import com.evvador.sip.basicutils.BodyType;
import com.evvador.sip.basicutils.JAXBUtils;
import com.evvador.sip.basicutils.SerializationInfo;
import com.evvador.sip.basicutils.exceptions.RemoteComunicationException;
import com.evvador.sip.definitions.layer.session.SessionHeader;
import com.evvador.sip.definitions.layer.session.SessionMessage;
import com.evvador.sip.graph.api.client.IRelation;
import com.evvador.sip.impl.sessionlayer.SipOperationType;
import com.evvador.sip.resources.api.client.IResourceId;
import com.evvador.sip.resources.api.client.IResourceUri;
import com.evvador.sip.resources.api.client.IResourceUrl;
import com.evvador.sip.resources.api.client.ITimeResourceId;
import com.evvador.sip.resources.api.client.TimeResourceId;
import com.evvador.sip.resources.impl.ResourceId;
import com.evvador.sip.resources.impl.ResourceUrl;
import com.evvador.sip.tracker.api.ActionEventException;
import com.evvador.sip.tracker.api.INotificationDetail;
import com.evvador.sip.tracker.api.client.ExternalBehavioral;
import com.evvador.sip.tracker.api.client.IEventType;
import com.evvador.sip.tracker.api.client.InternalBehavioral;
import com.evvador.sip.tracker.api.client.LifecycleAction;
import com.evvador.sip.tracker.api.client.PhaseType;
import com.evvador.sip.tracker.api.client.RelationType;
import com.evvador.sip.tracker.impl.action.NotificationObject;

import java.sql.Timestamp;
import java.util.TimeZone;

import javax.jms.Message;
import javax.jms.Session;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ActionNotifierDriver implements IntActionNotifierDriver {

	private static final Log logger = LogFactory.getLog(ActionNotifierDriver.class);


	/**
	 * Colon-separated list of five package names, for example "p1:p2:p3:p4:p5" in the order of the
	 * static block below. It is set as the serialization context in each message header and also
	 * used as the JAXB context for both marshal calls.
	 */
	private static final String BASE_PKGS;

	/**
	 * Instance initializers run in the thread that constructs the driver, so every notification
	 * from this instance carries that thread's name and id, not the id of the thread that sends.
	 */
	private String notifPid = Thread.currentThread().getName() + "-Id:" + Thread.currentThread().getId();
	/**
	 * Field initializers run before the constructor body, so these session settings already hold
	 * auto-acknowledge and non-transacted when they are handed to the connector.
	 */
	private int acknowledgement = Session.AUTO_ACKNOWLEDGE;
	private boolean isTransacted = false;
	private JMSConnectorNode jmsConnector = null;
	
	private String connectionFactoryURI = null;
	private String destination = null;


	/**
	 * Filled only by connect and read only by the debug log in disconnect; both stay null until
	 * connect succeeds.
	 */
	private String providerName;
	private String clientID;

	static {
		// The order of appends fixes the order of packages in the context string.
		StringBuffer basePkgsBuffer = new StringBuffer(SessionMessage.class.getPackage().getName());
		basePkgsBuffer.append(":").append(NotificationObject.class.getPackage().getName());
		basePkgsBuffer.append(":").append(ResourceId.class.getPackage().getName());
		basePkgsBuffer.append(":").append(ResourceUrl.class.getPackage().getName());
		basePkgsBuffer.append(":").append(TimeResourceId.class.getPackage().getName());
		BASE_PKGS = basePkgsBuffer.toString();
	}

	/**
	 * ActionNotifierDriver constructor comment.
	 * Assembles the client to be linked 
	 */
	protected ActionNotifierDriver (String connectionFactoryURI, String destination){
		this.connectionFactoryURI = connectionFactoryURI;
		this.destination = destination;

		// Calling toString on the URI throws NullPointerException when a null connectionFactoryURI
		// is passed.
		jmsConnector = new JMSConnectorNode("ActionNotifierDriver", connectionFactoryURI.toString(), isTransacted, acknowledgement);
		jmsConnector.setSendDestinationString(destination);

		if (logger.isDebugEnabled()){
			logger.debug("Created JMS connector using connectionFactoryURI '" + connectionFactoryURI 
					+ "', destinationURI '" + destination 
					+ "' and session transaction '" + isTransacted + "'");				
		}

	}	


	/**
	 * Any exception raised while choosing the relation, marshalling or sending is logged and
	 * rethrown wrapped in ActionEventException.
	 */
	public IResourceUri notifyAction(Timestamp timestamp, TimeZone timeZone,
			IResourceUrl subject, IResourceId subjectId, IResourceId subjectPredecessorId,
			INotificationDetail subjectDetail, PhaseType phase,	IEventType action,	INotificationDetail actionDetail,	IResourceUrl object, IResourceId objectId,
			INotificationDetail objectDetail,	IResourceId outcome,	INotificationDetail outcomeDetail)
					throws RemoteComunicationException, ActionEventException {
		try {
			IRelation relation = buildRelation(action); 
			return commonNotification(relation, timestamp, timeZone, subject, subjectId, subjectPredecessorId, subjectDetail, phase, action, actionDetail, object, objectId, objectDetail, outcome, outcomeDetail);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new ActionEventException(e);
		}
	}

	public IResourceUri notifyAction(Timestamp timestamp, 
			IResourceUrl subject, IResourceId subjectId, IResourceId subjectPredecessorId,
			INotificationDetail subjectDetail, PhaseType phase,	IEventType action,	INotificationDetail actionDetail,	IResourceUrl object, IResourceId objectId,
			INotificationDetail objectDetail,	IResourceId outcome,	INotificationDetail outcomeDetail)
					throws RemoteComunicationException, ActionEventException {
		// Passes a null time zone, which goes unchanged into the TimeResourceId.
		return notifyAction(timestamp, null, subject, subjectId, subjectPredecessorId, subjectDetail, phase, action, actionDetail, object, objectId, objectDetail, outcome, outcomeDetail);
	}

	public IResourceUri notifyAction(IResourceUrl subject, IResourceId subjectId,
			INotificationDetail subjectDetail, PhaseType phase,	IEventType action,	INotificationDetail actionDetail,	IResourceUrl object, IResourceId objectId,
			INotificationDetail objectDetail,	IResourceId outcome,	INotificationDetail outcomeDetail) throws RemoteComunicationException, ActionEventException {
		// Passes a null timestamp and a null subject predecessor id.
		return notifyAction(null, subject, subjectId, null, subjectDetail, phase, action, actionDetail, object, objectId, objectDetail, outcome, outcomeDetail);
	}

	public IResourceUri notifyAction(IResourceUrl subject, IEventType action, IResourceUrl object,	PhaseType phase, INotificationDetail objectDetail) throws RemoteComunicationException, ActionEventException {
		// Keeps only subject, action, object, phase and objectDetail; every other argument becomes
		// null.
		return notifyAction(null, subject, null, null, null, phase, action, null, object, null, objectDetail, null, null);
	}

	public IResourceUri notifyAction(IResourceUrl subject, IEventType action, IResourceUrl object,	PhaseType phase) throws RemoteComunicationException, ActionEventException {
		return notifyAction(null, subject, null, null, null, phase, action, null, object, null, null, null, null);
	}	

	/**
	 * To connecting with the service handler.
	 */
	@Override
	public void connect() throws ActionNotifierDriverException {
		try {
			jmsConnector.connect();

			providerName = jmsConnector.getProviderName();
			// A null client ID is stored as an empty string so the disconnect log never prints
			// "null" for it.
			clientID = jmsConnector.getClientID() == null ? "" : jmsConnector.getClientID();
		} catch (JMSConnectorNodeException e) {
			logger.error(e.getMessage(), e);
			throw new ActionNotifierDriverException(e.getMessage(), e);
		} 
	}

	/**
	 * To disconnects and closes the JMS connection.
	 */
	@Override
	public void disconnect() {

		if (logger.isDebugEnabled()){
			logger.debug("Disconnecting from JMS provider name: '" + providerName + "', client ID: '" + clientID + "'");
		}

		// The log above uses the values recorded by connect, so they show null if connect never
		// completed.
		jmsConnector.close();	
	}

	/* (non-Javadoc)
	 * @see com.evvador.sip.action.notifier.client.api.IntActionNotifierDriver#getConnectionFactoryURI()
	 */
	@Override
	public String getConnectionFactoryURI() {
		return connectionFactoryURI;
	}

	/* (non-Javadoc)
	 * @see com.evvador.sip.action.notifier.client.api.IntActionNotifierDriver#getDestination()
	 */
	@Override
	public String getDestination() {
		return destination;
	}

	//private
	private IRelation buildRelation(IEventType action) throws Exception{
		IRelation relation = null;
		if (action instanceof ExternalBehavioral)
			relation = RelationType.EXTERNAL.getRelation();
		else if (action instanceof InternalBehavioral)
			relation = RelationType.INTERNAL.getRelation();
		else if (action instanceof LifecycleAction)
			relation = RelationType.LIFECYCLE.getRelation();
		else {
			throw new Exception("Unsupported action event type: " + action.getClass().getName());
		}
		return relation;
	}
	
	
	private IResourceUri commonNotification(IRelation relation, Timestamp timestamp, TimeZone timeZone,
			IResourceUrl subject, IResourceId subjectId, IResourceId subjectPredecessorId,
			INotificationDetail subjectDetail, PhaseType phase,	IEventType event,	INotificationDetail eventDetail,	IResourceUrl object, IResourceId objectId,
			INotificationDetail objectDetail,	IResourceId outcome,	INotificationDetail outcomeDetail) throws Exception {

		IResourceUri uniqueResourceUriKey = null;
		// The returned key is the object's base URI with '#' and the relation's simple name
		// appended; for base URI u and simple name r it is u#r. It stays null when object is null.
		if (object != null)
			uniqueResourceUriKey = object.getBaseUriUri().append('#', relation.getSimpleName());
		
		
		// Timestamp and zone may each be null when a shorter overload was used; they are passed
		// through as given.
		ITimeResourceId zonedDateTime = new TimeResourceId(timestamp, timeZone);

		// first build the service message body
		NotificationObject notificationObject = new NotificationObject(notifPid, zonedDateTime, subject,  subjectId, subjectPredecessorId,
		        subjectDetail,phase,event,eventDetail,object,objectId,objectDetail,
                outcome,outcomeDetail);

		// build the session message
		SessionMessage sessionMessage = new SessionMessage();
		// The header is cast to SessionHeader twice below, so any other header type would throw
		// ClassCastException.
		sessionMessage.init();
		
		((SessionHeader)sessionMessage.getHeader()).setOperation(SipOperationType.SESSION_OPERATION);

		// Records in the header that the body is JAXB XML and which package context it needs.
		SerializationInfo serializationInfo = new SerializationInfo();
		serializationInfo.setType(BodyType.JAXB);
		serializationInfo.setContext(BASE_PKGS);
		((SessionHeader)sessionMessage.getHeader()).setSerializationInfo(serializationInfo);
		
		// Two marshal steps: the notification becomes an XML string set as the body, then the
		// whole session message, with that string inside it, is marshalled again for sending.
		String notificationObjectXml = JAXBUtils.genericSimpleMarshal(notificationObject, true, BASE_PKGS);

		sessionMessage.setBody(notificationObjectXml);
		
		String sessionMessageXml = JAXBUtils.genericSimpleMarshal(sessionMessage, true, BASE_PKGS);
		if (logger.isDebugEnabled()){
			logger.debug("Dump XML SessionMessage: '" + sessionMessageXml + "'");
		}

		if (logger.isDebugEnabled()) {
			logger.debug("Sending action notification '" + notificationObject + "'" + " and resourceUriKey '" + uniqueResourceUriKey + "'" + " to : <" + getDestination() + "> ");
		}

		// The connector wraps the final XML in a JMS message and sends it to the destination set
		// in the constructor.
		Message message = jmsConnector.newMessage(sessionMessageXml);
		jmsConnector.sendMessage(message);
		return uniqueResourceUriKey;
	}
	
}
