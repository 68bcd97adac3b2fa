/*
 * Unchecked exception for a rejected URI. The constructors only pass message and cause to
 * RuntimeException, so callers need not declare it.
 */
package com.evvador.sip.api.client.commandlayer;

public class InvalidUriException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public InvalidUriException() {
		super();
	}

	public InvalidUriException(String message) {
		super(message);
	}

	public InvalidUriException(Throwable cause) {
		super(cause);
	}

	public InvalidUriException(String message, Throwable cause) {
		super(message, cause);
	}

	
}
