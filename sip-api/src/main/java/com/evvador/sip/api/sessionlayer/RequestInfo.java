/*
 * Serializable, JAXB-mapped pair of a ticket string and a RequestType, with plain accessors. Both
 * fields start null.
 */
package com.evvador.sip.api.sessionlayer;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class RequestInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private final static transient Log log = LogFactory.getLog(RequestInfo.class);

	/**
	 * Because of field access, JAXB reads and writes these fields directly, not through the
	 * getters and setters.
	 */
	@XmlElement
	private String ticket;
	/**
	 * JAXB writes the enum constant's name in the XML.
	 */
	@XmlElement
	private RequestType requestType;

	public String getTicket() {
		return ticket;
	}
	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
	public RequestType getRequestType() {
		return requestType;
	}
	public void setRequestType(RequestType requestType) {
		this.requestType = requestType;
	}	
}
