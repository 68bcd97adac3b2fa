/*
 * Identifies an event handler by a class name and an id, and converts it to and from the text form
 * Name[id]. Equality and hashing combine both fields, and JAXB maps the two fields directly to
 * XML.
 */
package com.evvador.sip.api.unattended;

import com.evvador.sip.utils.api.client.core.IHandlerId;
import com.evvador.sip.utils.api.client.core.IIdentifiableElement;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * identificatore di un handler di una gestione degli eventi
 *
 */
@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class HandlerId implements IHandlerId, Serializable {

	private static final long serialVersionUID = 1L;

	@Override
	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	@Override
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public HandlerId() {
	}

	public HandlerId(String className, String id) {
		this.className = className;
		this.id = id;
	}

	public HandlerId(IIdentifiableElement ele) {
		// Uses the runtime class's simple name, so a subclass instance gets the subclass name, not
		// the declared type.
		className = ele.getClass().getSimpleName();
		this.id = ele.getPid();
	}

	String className;
	String id = "";

	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		HandlerId other = (HandlerId) obj;

		if (className.equals(other.className) && id.equals(other.id))
			return true;
		else
			return false;
	}

	@Override
	public int hashCode() {
		return className.hashCode() ^ id.hashCode();
	}

	/**
	 * Group 1 is the word characters before the opening bracket, and group 2 is the word
	 * characters and dots inside it.
	 */
	private static transient Pattern pattern = Pattern.compile("(\\w*)\\[([\\w\\.\\d]*)\\]");

	public static HandlerId fromValue(String value) {
		Matcher matcher = pattern.matcher(value);
		HandlerId ris = null;
		// find searches anywhere in the text, so characters around the match are ignored.
		// Prova[id1] yields class name Prova and id id1, and text with no match returns null.
		if (matcher.find()) {
			String className = matcher.group(1);
			String id;
			if (matcher.groupCount() > 1)
				id = matcher.group(2);
			else
				id = "";
			ris = new HandlerId(className, id);
		}
		return ris;

	}
	
	public String toString(){
		return className + "[" + id +"]";
	}

	public static void main(String[] args) {
		System.out.println(fromValue("Prova[id1]"));
	}
	
	
}
