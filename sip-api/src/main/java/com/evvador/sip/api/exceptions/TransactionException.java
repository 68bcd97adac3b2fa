package com.evvador.sip.api.exceptions;

/**
 * Checked: a transaction could not be begun, committed or rolled back.
 */
public class TransactionException extends Exception {

	private static final long serialVersionUID = 1L;

	public TransactionException() {
		super();
	}

	public TransactionException(String message, Throwable cause) {
		super(message, cause);
	}

	public TransactionException(String message) {
		super(message);
	}

	public TransactionException(Throwable cause) {
		super(cause);
	}

}
