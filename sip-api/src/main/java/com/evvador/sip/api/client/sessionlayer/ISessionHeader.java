/*
 * Read-only, serializable view of a session message header: serialization info, endpoint, sender
 * IP and id, and a metadata map.
 */
package com.evvador.sip.api.client.sessionlayer;

import com.evvador.sip.api.jaxb.AbsSessionHeader;
import com.evvador.sip.basicutils.SerializationInfo;
import com.evvador.sip.resources.api.client.IResourceUri;

import java.io.Serializable;
import java.util.Map;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * JAXB binds this interface only through the named adapter.
 */
@XmlJavaTypeAdapter(AbsSessionHeader.Adapter.class)
public interface ISessionHeader extends Serializable {

	SerializationInfo getSerializationInfo();
	IEndpoint getEndpoint();
	String getSenderSipIp();
	IResourceUri getSenderSipId();
	Map<String, Object> getMetadata();
	
}
