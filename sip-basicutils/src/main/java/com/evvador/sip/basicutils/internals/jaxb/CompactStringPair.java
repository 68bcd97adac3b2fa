package com.evvador.sip.basicutils.internals.jaxb;

import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * One map entry of MyCompactHashMapType: a string key and a string value, written as attributes.
 * A null value stays null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class CompactStringPair {

	@XmlAttribute
	String key;
	@XmlAttribute
	String value;

	/**
	 * No-arg constructor for JAXB instantiation.
	 */
	public CompactStringPair() {
	}

	public CompactStringPair(Map.Entry<String, Object> e) {
		key = e.getKey();
		value = e.getValue() == null ? null : e.getValue().toString();
	}
}
