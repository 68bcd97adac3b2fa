package com.evvador.sip.utils.internals.jaxb;

import java.util.Map;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Adapter extending the conversion and translation to be exchanged by webservice over SOAP boundary 
 * @see {@link XmlAdapter}
 * 
 */
public final class MyHashMapAdapter extends XmlAdapter<MyHashMapType,Map> {
	
	/**
	 * The map comes from toHashMap, so null values arrive as empty strings.
	 */
	@Override
	public Map<?, ?> unmarshal(MyHashMapType value) throws Exception {
		return value.toHashMap();
	}
	
	@Override
	public MyHashMapType marshal(Map value) throws Exception {
		// Each map entry becomes one StringPair, in the map's iteration order.
		return new MyHashMapType(value);
	}
}
