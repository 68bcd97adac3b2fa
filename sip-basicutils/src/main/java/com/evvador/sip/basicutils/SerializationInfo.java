/*
 * Records how a body was serialized: a BodyType and, for JAXB, a context string. The class binds
 * to XML through its fields and is Java-serializable.
 */
package com.evvador.sip.basicutils;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Generic reusable Serialization Info
 *
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class SerializationInfo implements Serializable {
	private static final long serialVersionUID = 7171575838677305428L;

	public SerializationInfo() {

	}
	@XmlElement
	BodyType type;

	public void setType(final BodyType type) {
		this.type = type;
	}

	public BodyType getType() {
		return this.type;
	}
	@XmlElement
	String context;

	public void setContext(final String context) {
		this.context = context;
	}

	public String getContext() {
		return this.context;
	}

	/**
	 * The context is printed only for the JAXB type, as in "SeriazationInfo[type=JAXB,context=x]";
	 * for other types or a null type it is left out.
	 */
	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder("SeriazationInfo[type=" + (this.type != null ? this.type.toString() : "null"));
		if ((this.type != null) && (this.type == BodyType.JAXB)) {
			builder.append(",context=" + this.context);
		}
		builder.append("]");
		return builder.toString();
	}
}
