package com.evvador.swing.commons.exceptions;

/**
 * Checked: a use case was run with a mandatory argument left empty.
 */
public class InvalidArgumentsException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidArgumentsException() {
	}
}
