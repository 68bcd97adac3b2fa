package com.evvador.sip.utils.internals.jaxb;

import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * One map entry of MyHashMapType: a string key and a string value. A null value stays null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class StringPair {

	String key;
	String value;

	/**
	 * No-arg constructor for JAXB instantiation.
	 */
	public StringPair() {
	}

	public StringPair(Map.Entry<String, Object> e) {
		key = e.getKey();
		value = e.getValue() == null ? null : e.getValue().toString();
	}
}
