package com.evvador.sip.commanduriexecutor.api;

/**
 * A command could not be sent, was sent already, or has no request to reply to.
 */
public class InvalidRequestException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidRequestException() {
		super();
	}

	public InvalidRequestException(String message, Throwable cause) {
		super(message, cause);
	}

	public InvalidRequestException(String message) {
		super(message);
	}

}
