package com.evvador.sip.api.client.applicationlayer;

import java.io.Serializable;

/**
 * Because this is Serializable, any header or body that is not serializable makes serializing the
 * message fail.
 */
public interface IApplicationMessage extends Serializable {

	public IApplicationHeader getHeader();

	public void setHeader(IApplicationHeader header);

	public Object getBody();

	public void setBody(Object body);

	/**
	 * Return the complete description of the message
	 * @return A string with information on message header and message body
	 */
	public String getFullDescription();

}
