/*
 * Holds an event name and a subject id as one serializable value, bound to XML field by field,
 * with value equality and a text form that fromValue parses back.
 */
package com.evvador.sip.utils.api.client.core;

import com.evvador.sip.basicutils.IEventDescriptor;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class EventDescriptor implements IEventDescriptor, Serializable {
	
	private static final long serialVersionUID = 1L;
	private String eventName;
	private String subjectId;

	public EventDescriptor(){
	}
	public EventDescriptor(String eventName, String subjectId) {
		super();
		this.eventName = eventName;
		this.subjectId = subjectId;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}
	
	/**
	 * Both fields of this instance must be non-null; an object that is not an EventDescriptor is
	 * never equal.
	 */
	@Override
	public boolean equals(Object obj){
		if(!(obj instanceof EventDescriptor))
			return false;
		EventDescriptor ed = (EventDescriptor)obj;
		if(eventName.equals(ed.eventName) && subjectId.equals(ed.subjectId))
			return true;
		return false;
	}
	
	/**
	 * XOR of the two field hashes, so equal descriptors share a hash; swapping name and subject
	 * also gives the same hash.
	 */
	@Override
	public int hashCode(){
		return eventName.hashCode() ^ subjectId.hashCode();		
	}

	private static transient Pattern pattern=Pattern.compile("eventName:(.*) subjectId:(.*)");
	
	/**
	 * Uses find(), so text may come before the toString form: "eventName:A subjectId:B" yields
	 * name A and subject B; returns null when nothing matches.
	 */
	public static EventDescriptor fromValue(String strEventDescriptor) {
		Matcher matcher=pattern.matcher(strEventDescriptor);
		if (matcher.find()) {
			return new EventDescriptor(matcher.group(1), matcher.group(2));
		}
		else return null;
	}

	@Override
	public String toString() {
	    return "eventName:"+eventName+ " subjectId:"+subjectId;
	}
}
