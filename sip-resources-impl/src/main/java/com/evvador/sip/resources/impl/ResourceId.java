package com.evvador.sip.resources.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import com.evvador.sip.resources.api.client.AbsResourceId;

/**
 * An id with an optional time: a timestampMillis of -1 means none.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class ResourceId extends AbsResourceId {
	private static final long serialVersionUID = 1L;

	private String id;
	private long timestampMillis = -1L;

	public ResourceId() {
	}

	public ResourceId(String id, long timestampMillis) {
		this.id = id;
		this.timestampMillis = timestampMillis;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public long getTimestampMillis() {
		return timestampMillis;
	}

	/**
	 * The id, followed by "@" and the time when there is one.
	 */
	@Override
	public String toString() {
		return timestampMillis == -1L ? id : id + "@" + timestampMillis;
	}
}
