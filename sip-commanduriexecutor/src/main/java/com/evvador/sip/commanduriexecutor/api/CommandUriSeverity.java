/*
 * Three reply severity levels, declared in the order OK, WARNING, ERROR.
 */
package com.evvador.sip.commanduriexecutor.api;

public enum CommandUriSeverity {
	OK,
	WARNING,
	ERROR
}
