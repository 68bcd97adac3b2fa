/*
 * Part of the plain stand-in for the SIP platform (not in the tree, see README): a sending
 * endpoint on a JMS queue or topic of the session.
 */
package com.evvador.sip.platform;

import java.util.Map;

import com.evvador.sip.api.client.sessionlayer.IEndpoint;
import com.evvador.sip.api.client.sessionlayer.ISessionMessage;
import com.evvador.sip.api.definitions.applicationlayer.DispatchException;
import com.evvador.sip.basicutils.BodyType;
import com.evvador.sip.basicutils.SerializationInfo;
import com.evvador.sip.basicutils.exceptions.TimeoutException;
import com.evvador.sip.basicutils.exceptions.UnimplementedException;
import com.evvador.sip.basicutils.internals.jaxb.EndpointBase;
import com.evvador.sip.definitions.layer.session.SessionHeader;
import com.evvador.sip.definitions.layer.session.SessionMessage;
import com.evvador.sip.resources.api.client.IResourceUrl;
import com.evvador.sip.resources.api.client.ResourceUriFactory;

public class Endpoint extends EndpointBase implements IEndpoint {

	private static final long serialVersionUID = 1L;

	private transient final SipSession session;
	private final String uri;

	Endpoint(SipSession session, String uri) {
		this.session = session;
		this.uri = uri;
	}

	@Override
	public IResourceUrl getUri() {
		return ResourceUriFactory.getSingleton().newUrl(uri);
	}

	/**
	 * A session message of this SIP carrying the payload as it is.
	 */
	@Override
	public ISessionMessage createMessage(Object payload) {
		SessionMessage message = new SessionMessage();
		message.init();
		SerializationInfo info = new SerializationInfo();
		info.setType(BodyType.OBJECT);
		((SessionHeader) message.getHeader()).setSerializationInfo(info);
		message.setBody(payload);
		return message;
	}

	@Override
	public void fire(ISessionMessage message) throws DispatchException {
		try {
			session.send(uri, message);
		} catch (Exception e) {
			throw new DispatchException("Cannot send to " + uri + ": " + e.getMessage(), e);
		}
	}

	@Override
	public void fire(ISessionMessage message, Map<String, String> properties) throws DispatchException {
		fire(message);
	}

	@Override
	public void untxFire(ISessionMessage message) throws DispatchException {
		fire(message);
	}

	@Override
	public void fireAsIs(ISessionMessage message, Map<String, String> properties) throws DispatchException {
		throw new UnimplementedException();
	}

	@Override
	public int count() {
		throw new UnimplementedException();
	}

	@Override
	public boolean remove(com.evvador.sip.resources.api.client.IResourceUri destination) {
		throw new UnimplementedException();
	}

	@Override
	public ISessionMessage browse() {
		throw new UnimplementedException();
	}

	@Override
	public void setUri(IResourceUrl uri) {
		throw new UnimplementedException();
	}

	@Override
	public ISessionMessage receiveNoWait() {
		throw new UnimplementedException();
	}

	@Override
	public Object receiveAsIsNoWait() {
		throw new UnimplementedException();
	}

	@Override
	public ISessionMessage receiveWait() {
		throw new UnimplementedException();
	}

	@Override
	public Object receiveAsIsWait() {
		throw new UnimplementedException();
	}

	@Override
	public ISessionMessage receiveWaiting(long timeout) throws TimeoutException {
		throw new UnimplementedException();
	}

	@Override
	public Object receiveAsIsWaiting(long timeout) throws TimeoutException {
		throw new UnimplementedException();
	}

	@Override
	public void begin() throws Exception {
		throw new UnimplementedException();
	}

	@Override
	public void commit() {
		throw new UnimplementedException();
	}

	@Override
	public void rollback() {
		throw new UnimplementedException();
	}
}
