/*
 * Serializable message that pairs a presentation header with an untyped body; setters can replace
 * either one.
 */
package com.evvador.sip.api.client.presentationlayer;

import java.io.Serializable;

public interface IPresentationMessage extends Serializable {
	
	IPresentationHeader getHeader();
	
	void setHeader(IPresentationHeader a_header);
	
	Object getBody();
	
	void setBody(Object a_payload);

	String getFullDescription();
	
}
