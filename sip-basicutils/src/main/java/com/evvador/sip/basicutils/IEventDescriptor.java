/*
 * Contract for an event named by event name and subject id. The shared pattern reads both back
 * from text, e.g. "eventName:Start subjectId:42" yields groups "Start" and "42".
 */
package com.evvador.sip.basicutils;

import java.util.regex.Pattern;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public interface IEventDescriptor {
	public static Pattern pattern = Pattern.compile("eventName:(.*) subjectId:(.*)");

	String getEventName();

	void setEventName(String eventName);

	String getSubjectId();

	void setSubjectId(String subjectId);

	boolean equals(Object obj);

	int hashCode();

	String toString();
}
