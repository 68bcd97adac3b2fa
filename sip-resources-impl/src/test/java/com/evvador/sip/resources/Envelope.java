package com.evvador.sip.resources;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import com.evvador.sip.resources.api.client.IResourceId;
import com.evvador.sip.resources.api.client.IResourceUri;
import com.evvador.sip.resources.api.client.IResourceUrl;
import com.evvador.sip.resources.api.client.ITimeResourceId;

/**
 * A message body that carries identifiers through their JAXB adapters, as the platform's messages do.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Envelope {
	IResourceUrl url;
	IResourceUri urn;
	IResourceUrl cmd;
	IResourceId id;
	IResourceId untimedId;
	ITimeResourceId time;
}
