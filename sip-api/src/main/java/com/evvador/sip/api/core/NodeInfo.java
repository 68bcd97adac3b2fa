/*
 * Serializable, JAXB-mapped record of one node: a resource URI plus id, alias and IP strings, with
 * plain getters and setters and a copy constructor.
 */
package com.evvador.sip.api.core;

import com.evvador.sip.resources.api.client.IResourceUri;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class NodeInfo implements Serializable {

	/**
	 * Copies the four references field by field, so the IResourceUri object is shared with the
	 * source rather than duplicated. A null argument throws NullPointerException.
	 */
	public NodeInfo(NodeInfo obj) {
		this.sipAlias=obj.sipAlias;
		this.sipIp=obj.sipIp;
		this.sipUri=obj.sipUri;
		this.sipId=obj.sipId;
	}

	/**
	 * JAXB needs this no-argument constructor to create instances when unmarshalling. All fields
	 * start null.
	 */
	public NodeInfo()
	{
		
	}
	
	
	private static final long serialVersionUID = 1L;

	private final static transient Log log = LogFactory.getLog(NodeInfo.class);
	
	@XmlAnyElement
	private IResourceUri sipUri;
	
	@XmlElement
	private String sipId;
	
	@XmlElement
	private String sipAlias;
	
	@XmlElement
	private String sipIp;

	public IResourceUri getSipUri() {
		return sipUri;
	}

	public void setSipUri(IResourceUri sipUri) {
		this.sipUri = sipUri;
	}

	public String getSipId() {
		return sipId;
	}

	public void setSipId(String sipId) {
		this.sipId = sipId;
	}

	public String getSipAlias() {
		return sipAlias;
	}

	public void setSipAlias(String sipAlias) {
		this.sipAlias = sipAlias;
	}

	public String getSipIp() {
		return sipIp;
	}

	public void setSipIp(String sipIp) {
		this.sipIp = sipIp;
	}
	
	
	
	
}
