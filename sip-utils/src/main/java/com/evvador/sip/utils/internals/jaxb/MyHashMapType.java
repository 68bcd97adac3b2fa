package com.evvador.sip.utils.internals.jaxb;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB Entity representing {@link HashMap} passed thru SOAP involved in exchanging data within Webservice 
 * components. 
 * <p>
 * {@link HashMap} objects are composed as list of {@link StringPair} entities, each one including string key 
 * and a string value. 
 * 
 *
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class MyHashMapType {
	@XmlElement
	public
	List<StringPair> entry = new LinkedList<StringPair>();

	/**
	 * Keeps the map's iteration order; the map must not be null.
	 */
	public MyHashMapType(Map<String, Object> map) {
		final Set<Entry<String, Object>> entrySet = map.entrySet();
		for (Iterator<Entry<String, Object>> iterator = entrySet.iterator(); iterator.hasNext();) {
			Entry<String, Object> tmp = iterator.next();
			entry.add(new StringPair(tmp));
		}
	}

	public MyHashMapType() {
	}

	/**
	 * Null values become empty strings, and the pair itself is changed too. For a repeated key,
	 * the last pair wins.
	 */
	public HashMap toHashMap() {
		HashMap map = new HashMap();
		for (StringPair e : entry) {
			if (e.value == null)
				e.value = "";
			map.put(e.key, e.value);
		}

		return map;
	}

	public List<StringPair> getEntry() {
		return entry;
	}

	public void setEntry(List<StringPair> entry) {
		this.entry = entry;
	}
}
