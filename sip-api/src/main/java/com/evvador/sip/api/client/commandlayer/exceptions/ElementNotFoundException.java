/*
 * A plain checked exception with the four usual constructors, each handing its arguments unchanged
 * to Exception.
 */
package com.evvador.sip.api.client.commandlayer.exceptions;

/**
 * Checked: the element asked for is not there.
 */
public class ElementNotFoundException extends Exception {

	/**
	 * Fixed serial version for serialized instances.
	 */
	private static final long serialVersionUID = 1L;

	public ElementNotFoundException() {
		super();
	}

	public ElementNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}

	public ElementNotFoundException(String message) {
		super(message);
	}

	public ElementNotFoundException(Throwable cause) {
		super(cause);
	}

}
