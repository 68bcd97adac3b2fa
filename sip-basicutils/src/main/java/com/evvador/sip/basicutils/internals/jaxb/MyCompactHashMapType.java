/*
 * XML form of a string-keyed map as a list of prop elements, each a CompactStringPair. The map
 * constructor adds one pair per entry in the map's iteration order; toHashMap rebuilds a HashMap,
 * so a later pair with a duplicate key overwrites an earlier one.
 */
package com.evvador.sip.basicutils.internals.jaxb;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class MyCompactHashMapType {
	
	
	@XmlElement(name="prop",type=CompactStringPair.class)
	public List<CompactStringPair> entry = new LinkedList<CompactStringPair>();

	public MyCompactHashMapType(Map<String,Object> map) {
	    for (Map.Entry<String, Object> e: map.entrySet()) {
		    entry.add(new CompactStringPair(e));
	    }
	}
	public MyCompactHashMapType() {
	}
	
	
	public HashMap toHashMap(){
		HashMap map = new HashMap();
		for (CompactStringPair e: entry) {
		    // A missing value becomes the empty string, both in the returned map and in the pair
		    // itself.
		    if (e.value == null)  e.value = "";
		    map.put(e.key, e.value);
		}			
		return map;		
	}

	public List<CompactStringPair> getEntry() {
		return entry;
	}
	public void setEntry(List<CompactStringPair> entry) {
		this.entry = entry;
	}
	
	

}
