/*
 * Endpoint contract for callers: counting, browsing and removing queued messages, creating,
 * sending and receiving session messages, and marking transactions with begin, commit and
 * rollback. It is serializable, and JAXB binds it through the EndpointBase adapter.
 */
package com.evvador.sip.api.client.sessionlayer;

import com.evvador.sip.api.definitions.applicationlayer.DispatchException;
import com.evvador.sip.basicutils.IEndpointBase;
import com.evvador.sip.basicutils.exceptions.TimeoutException;
import com.evvador.sip.basicutils.internals.jaxb.EndpointBase;
import com.evvador.sip.resources.api.client.IResourceUri;
import com.evvador.sip.resources.api.client.IResourceUrl;

import java.io.Serializable;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Endpoint operations offered to the final user, on top of {@link IEndpointBase}.
 * 
 * @see IEndpointBase
 */
@XmlJavaTypeAdapter(EndpointBase.Adapter.class)
@XmlAccessorType(XmlAccessType.FIELD)
public interface IEndpoint extends IEndpointBase, Serializable {
	int count();
	boolean remove(IResourceUri destination);
	
	ISessionMessage browse();
	
	IResourceUrl getUri();
	
	void setUri(IResourceUrl uri);

	ISessionMessage createMessage(Object payload);
	
	/**
	 * Receive comes in three timing forms (no wait, wait, bounded wait), each with a
	 * session-message variant and an as-is Object variant.
	 */
	ISessionMessage receiveNoWait();
	
	Object receiveAsIsNoWait();

	ISessionMessage receiveWait();

	Object receiveAsIsWait();

	/**
	 * Only the timed forms declare the checked TimeoutException.
	 */
	ISessionMessage receiveWaiting(long timeout) throws TimeoutException;

	Object receiveAsIsWaiting(long timeout) throws TimeoutException;

	/**
	 * Every send declares DispatchException; the overloads with properties take an extra string
	 * map.
	 */
	void fire(ISessionMessage message) throws DispatchException;
	
	void fire(ISessionMessage message, Map<String, String> properties) throws DispatchException;

	void fireAsIs(ISessionMessage message, Map<String, String> properties) throws DispatchException;

	void untxFire(ISessionMessage message) throws DispatchException;

	void begin() throws Exception;

	void commit();

	void rollback();
	
}
