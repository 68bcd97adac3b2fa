/*
 * A received command URI that also accepts the reply map and, optionally, a severity set by the
 * executing consumer.
 */
package com.evvador.sip.api.client.commandlayer;

import com.evvador.sip.resources.api.client.ICommandUri;

import java.util.Map;

public interface ICommandUriRcvSide extends ICommandUri {

	void setReply(Map<String, Object> reply);

	void setReply(Map<String, Object> reply, Severity severity);

}
