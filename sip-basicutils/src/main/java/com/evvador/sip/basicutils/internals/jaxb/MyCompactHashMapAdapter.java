/*
 * JAXB adapter that writes a Map as a MyCompactHashMapType list of CompactStringPair entries and
 * reads it back as a HashMap.
 */
package com.evvador.sip.basicutils.internals.jaxb;

import java.util.Map;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public final class MyCompactHashMapAdapter extends XmlAdapter<MyCompactHashMapType,Map> {

    @Override public Map<?,?> unmarshal(MyCompactHashMapType mapType) throws Exception {
	return mapType.toHashMap();
    }

    @Override public MyCompactHashMapType marshal(Map map) throws Exception {
	return new MyCompactHashMapType(map);
    }
}
