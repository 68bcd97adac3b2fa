/*
 * Read-only reply: string timestamp, severity, status, replier URI and replied object.
 */
package com.evvador.sip.api.client.commandlayer;

import com.evvador.sip.resources.api.client.IResourceUri;

public interface IReply {
	
	public String getTimestamp();

	public Severity getSeverity();

	public Object getRepliedObj();

	public RequestStatus getStatus();

	public IResourceUri getUri();

}
