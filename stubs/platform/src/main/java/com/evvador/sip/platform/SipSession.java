/*
 * Part of the plain stand-in for the SIP platform (not in the tree, see README): the session
 * layer over the ActiveMQ broker. An endpoint URI amqsip://queue:X or amqsip://topic:X (the // may
 * be left out, and ?options are dropped) names the JMS queue or topic X. A session listener consumes its destination and hands
 * each message to its handler as a sip-action-notifier SessionMessage: an object message carries one as it is, a
 * text message carries its JAXB form; for a handler that asks for objects, a String body is
 * decoded per the header's SerializationInfo. Endpoints send session messages as object messages; a
 * body that Java serialization cannot write is sent in its XStream form.
 */
package com.evvador.sip.platform;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.jms.Connection;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.log4j.Logger;

import com.evvador.sip.api.client.sessionlayer.IEndpoint;
import com.evvador.sip.api.client.sessionlayer.ISIPSession;
import com.evvador.sip.api.client.sessionlayer.ISessionMessage;
import com.evvador.sip.api.client.sessionlayer.PayloadType;
import com.evvador.sip.api.client.sessionlayer.SessionMessageHandler;
import com.evvador.sip.api.core.TransactionPropagation;
import com.evvador.sip.api.exceptions.TransactionException;
import com.evvador.sip.basicutils.BodyType;
import com.evvador.sip.basicutils.ConversionUtils;
import com.evvador.sip.basicutils.IApiInterface;
import com.evvador.sip.basicutils.IEndpointBase;
import com.evvador.sip.basicutils.JAXBUtils;
import com.evvador.sip.basicutils.SerializationInfo;
import com.evvador.sip.basicutils.exceptions.UnimplementedException;
import com.evvador.sip.definitions.commandlayer.internals.SipEntryPoint;
import com.evvador.sip.definitions.layer.session.SessionMessage;
import com.evvador.sip.graph.registry.api.client.AddressingKeys;
import com.evvador.sip.platform.command.CommandLayer;
import com.evvador.sip.resources.api.Schemas;
import com.evvador.sip.resources.api.client.IResourceUri;
import com.evvador.sip.resources.api.client.IResourceUrl;
import com.evvador.sip.resources.api.client.ResourceUriFactory;
import com.evvador.sip.resources.impl.ResourceUrl;
import com.evvador.spfab.core.services.management.extensions.SFStatusDescription;

public class SipSession implements ISIPSession, IApiInterface {

	private static final Logger log = Logger.getLogger("com.evvador.sip.session");

	/**
	 * The packages of the JAXB form of a session message.
	 */
	private static final String ENVELOPE_PKGS = SessionMessage.class.getPackage().getName() + ":"
			+ ResourceUrl.class.getPackage().getName() + ":" + IResourceUri.class.getPackage().getName();

	private final String sipId = Settings.getSipId();
	private final Map<String, Session> listeners = new ConcurrentHashMap<String, Session>();
	private Connection connection;
	private Session sendSession;
	private MessageProducer producer;
	private volatile boolean ready;

	public SipSession() throws Exception {
		connection = Broker.connect(Settings.getBrokerUrl());
		connection.start();
		sendSession = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
		producer = sendSession.createProducer(null);
		addSessionListener("amqsip://queue:com.evvador.sip." + sipId, "sip." + sipId, SipEntryPoint.getSingleton());
		addSessionListener("amqsip://queue:com.evvador.sip." + sipId + ".replies", "sip.replies", CommandLayer.getSingleton());
		new CommandUriBridge(this, connection.createSession(false, Session.AUTO_ACKNOWLEDGE));
		ready = true;
		log.info("SIP session " + sipId + " connected to " + Settings.getBrokerUrl());
	}

	@Override
	public String getSipId() {
		return sipId;
	}

	@Override
	public IResourceUrl getSipUrl() {
		return ResourceUriFactory.getSingleton().newUrl(Schemas.SIP + sipId + "?" + AddressingKeys.SIPID + "=" + sipId);
	}

	@Override
	public boolean isReady() {
		return ready;
	}

	/**
	 * The JMS destination named by amqsip://queue:X or amqsip://topic:X (or amqsip:queue:X, queue:X ...),
	 * options dropped.
	 */
	Destination destination(Session session, String uri) throws JMSException {
		String name = uri.replaceFirst("^amqsip:(//)?", "").replaceFirst("\\?.*$", "");
		if (name.startsWith("topic:"))
			return session.createTopic(name.substring("topic:".length()));
		if (name.startsWith("queue:"))
			return session.createQueue(name.substring("queue:".length()));
		throw new JMSException("Not an amqsip queue or topic: " + uri);
	}

	void send(String uri, ISessionMessage message) throws JMSException {
		synchronized (sendSession) {
			ObjectMessage m;
			try {
				m = sendSession.createObjectMessage(message);
			} catch (RuntimeException e) {
				// a body that Java serialization cannot write travels in its XStream form
				((SessionMessage) message).setBody(ConversionUtils.serializeSimpleStr(message.getBody(), BodyType.XSTREAM));
				message.getHeader().getSerializationInfo().setType(BodyType.XSTREAM);
				m = sendSession.createObjectMessage(message);
			}
			producer.send(destination(sendSession, uri), m);
		}
	}

	@Override
	public IEndpointBase createEndpoint(IResourceUri endpoint) throws Exception {
		return new Endpoint(this, endpoint.getCompleteUri());
	}

	@Override
	public void addSessionListener(String uri, String userSuppliedId, SessionMessageHandler messageHandler) {
		try {
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageConsumer consumer = session.createConsumer(destination(session, uri));
			consumer.setMessageListener(m -> deliver(m, messageHandler));
			Session old = listeners.put(uri, session);
			if (old != null)
				old.close();
			log.info("Session listener " + userSuppliedId + " on " + uri);
		} catch (JMSException e) {
			throw new IllegalStateException("Cannot listen on " + uri + ": " + e.getMessage(), e);
		}
	}

	private void deliver(Message m, SessionMessageHandler handler) {
		try {
			SessionMessage msg = (SessionMessage) (m instanceof ObjectMessage ? ((ObjectMessage) m).getObject()
					: JAXBUtils.genericSimpleUnmarshal(((TextMessage) m).getText(), ENVELOPE_PKGS));
			SerializationInfo info = msg.getHeader().getSerializationInfo();
			if (handler.getPayloadType() == PayloadType.SIP_OBJECT && msg.getBody() instanceof String && info != null
					&& info.getType() != BodyType.OBJECT)
				msg.setBody(ConversionUtils.unserialize((String) msg.getBody(), info));
			handler.handle(msg);
		} catch (Throwable t) {
			try {
				handler.onException(t);
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
	}

	@Override
	public void removeEntrypoint(String uri) {
		Session session = listeners.remove(uri);
		if (session != null) {
			try {
				session.close();
			} catch (JMSException e) {
				log.error(e.getMessage(), e);
			}
		}
	}

	@Override
	public String getEntrypoints() {
		return listeners.keySet().toString();
	}

	/**
	 * Sends are not transacted here: every propagation runs untransacted, so begin, commit and
	 * rollback have nothing to do.
	 */
	@Override
	public void begin(TransactionPropagation propagation) throws TransactionException {
	}

	@Override
	public void commit() {
	}

	@Override
	public void rollback() {
	}

	@Override
	public void stop() {
		ready = false;
		try {
			connection.close();
		} catch (JMSException e) {
			log.error(e.getMessage(), e);
		}
	}

	@Override
	public boolean isAlive() {
		return ready;
	}

	@Override
	public String getPid() {
		return "sip-session";
	}

	@Override
	public String getManagementId() {
		return getPid();
	}

	@Override
	public SFStatusDescription getStatusDescription() {
		return new SFStatusDescription(ready, ready ? "connected" : "not connected");
	}

	@Override
	public String getDump() {
		return "SipSession " + sipId + " " + getEntrypoints();
	}

	@Override
	public IResourceUrl getSipUrl(String name) {
		throw new UnimplementedException();
	}

	@Override
	public void setStopped(boolean stopped) {
		throw new UnimplementedException();
	}

	@Override
	public void printBanner() {
		throw new UnimplementedException();
	}

	@Override
	public IEndpoint getDefaultEndpoint() {
		throw new UnimplementedException();
	}

	@Override
	public IEndpoint getClusteredEndpoint() {
		throw new UnimplementedException();
	}

	@Override
	public IEndpoint getInmemEndpoint() {
		throw new UnimplementedException();
	}

	@Override
	public IEndpoint getGroupEndpoint() {
		throw new UnimplementedException();
	}

	@Override
	public void addVMEntrypoint(SessionMessageHandler messageHandler) {
		throw new UnimplementedException();
	}

	@Override
	public void addVMEntrypoint(SessionMessageHandler sessionMessageHandler, Integer port, Integer mailboxSize) {
		throw new UnimplementedException();
	}

	@Override
	public void removeEntryPoints() {
		throw new UnimplementedException();
	}

	@Override
	public void begin(IResourceUri des, TransactionPropagation propagation) throws Exception {
		throw new UnimplementedException();
	}

	@Override
	public void rollback(IResourceUri des) {
		throw new UnimplementedException();
	}

	@Override
	public void commit(IResourceUri des) {
		throw new UnimplementedException();
	}

	@Override
	public String getClusterName() {
		throw new UnimplementedException();
	}

	@Override
	public void start() {
		throw new UnimplementedException();
	}

	@Override
	public void init() throws Exception {
		throw new UnimplementedException();
	}
}
