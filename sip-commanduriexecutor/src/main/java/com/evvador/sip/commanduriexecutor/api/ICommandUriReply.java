/*
 * Reply contract exposing a severity and a map of named values.
 */
package com.evvador.sip.commanduriexecutor.api;

import java.util.Map;

public interface ICommandUriReply {

	CommandUriSeverity getReplySeverity();

	Map<String, Object> getReplyMap();

}
