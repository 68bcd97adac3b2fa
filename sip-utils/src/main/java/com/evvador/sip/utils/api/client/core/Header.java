/*
 * Header fields are bound by field access, so marshalling reads and writes the fields directly and
 * the accessors below only copy references. The metadata map goes through MyHashMapAdapter, so the
 * values come back from XML as strings, and a null value put here is read back as an empty string.
 * getMetadata returns the live map, so changes made through it show up in getMetadataValue.
 */
package com.evvador.sip.utils.api.client.core;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import com.evvador.sip.utils.internals.jaxb.MyHashMapAdapter;

/**
 * Base of the message headers: a version, a timestamp and a map of metadata, which JAXB carries
 * as string pairs.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class Header implements IHeader {

	private static final long serialVersionUID = 1L;

	@XmlElement
	private String version;

	@XmlElement
	private String timestamp;

	@XmlElement
	@XmlJavaTypeAdapter(MyHashMapAdapter.class)
	private Map<String, Object> metadata = new HashMap<String, Object>();

	@Override
	public Object getMetadataValue(final String key) {
		return metadata.get(key);
	}

	@Override
	public void putMetadataValue(final String key, final Object value) {
		metadata.put(key, value);
	}

	@Override
	public String getVersion() {
		return version;
	}

	@Override
	public void setVersion(final String version) {
		this.version = version;
	}

	@Override
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public String getTimestamp() {
		return timestamp;
	}

	@Override
	public void setMetadata(final Map<String, Object> metadata) {
		// Keeps the given map itself, not a copy, so later puts land in the caller's map; passing
		// null makes every later getMetadataValue or putMetadataValue call throw
		// NullPointerException.
		this.metadata = metadata;
	}

	@Override
	public Map<String, Object> getMetadata() {
		return metadata;
	}
}
