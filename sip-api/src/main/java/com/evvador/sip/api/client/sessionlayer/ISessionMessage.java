/*
 * Serializable session message made of a session header, an untyped body and a full text
 * description.
 */
package com.evvador.sip.api.client.sessionlayer;

import com.evvador.sip.api.jaxb.AbsSessionMessage;

import java.io.Serializable;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Bound for JAXB through an adapter, as the header is.
 */
@XmlJavaTypeAdapter(AbsSessionMessage.Adapter.class)
public interface ISessionMessage extends Serializable {

	ISessionHeader getHeader();

	Object getBody();

	String getFullDescription();

}
