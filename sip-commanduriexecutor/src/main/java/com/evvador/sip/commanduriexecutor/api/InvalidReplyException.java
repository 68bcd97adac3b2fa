/*
 * Checked exception for a reply that cannot be received or read; CommandUriReceiver wraps JMS
 * failures met while waiting or reading the text in it.
 */
package com.evvador.sip.commanduriexecutor.api;

public class InvalidReplyException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidReplyException() {
		super();
	}

	public InvalidReplyException(String message, Throwable cause) {
		super(message, cause);
	}

	public InvalidReplyException(String message) {
		super(message);
	}

	public InvalidReplyException(Throwable cause) {
		super(cause);
	}

}
