/*
 * Lists seven body type constants, from XML and BEAN to XSTREAM.
 */
package com.evvador.sip.basicutils;

public enum BodyType {
	XML, BEAN, JAXB, JBINARY, OBJECT, TO_BE_DECIDED_MARSHAL, XSTREAM
}
