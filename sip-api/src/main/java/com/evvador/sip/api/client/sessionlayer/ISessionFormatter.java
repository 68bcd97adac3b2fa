/*
 * Formatter identified by type that converts objects into session messages and into strings.
 */
package com.evvador.sip.api.client.sessionlayer;

public interface ISessionFormatter {
	
	String getType();
	
	ISessionMessage convert(Object a_object, boolean local);

	String toString(Object a_payload);
	
}
