/*
 * Checked exception for a failed message retrieval. The constructors only forward an optional
 * message and cause to Exception, so callers must catch or declare it.
 */
package com.evvador.sip.api.client.commandlayer.exceptions;

public class MessageRetrievalException extends Exception {

	private static final long serialVersionUID = 1L;

	public MessageRetrievalException() {
		super();
	}

	public MessageRetrievalException(String message, Throwable cause) {
		super(message, cause);
	}

	public MessageRetrievalException(String message) {
		super(message);
	}

	public MessageRetrievalException(Throwable cause) {
		super(cause);
	}

}
