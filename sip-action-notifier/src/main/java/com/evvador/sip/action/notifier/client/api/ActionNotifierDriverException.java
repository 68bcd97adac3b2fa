/*
 * Checked exception that the action notifier driver API raises; its four constructors only pass a
 * message and/or cause to Exception.
 */
package com.evvador.sip.action.notifier.client.api;

public class ActionNotifierDriverException extends Exception {

	private static final long serialVersionUID = -3316988756371566415L;

	public ActionNotifierDriverException() {
		super();
	}

	public ActionNotifierDriverException(String message, Throwable cause) {
		super(message, cause);
	}

	public ActionNotifierDriverException(String message) {
		super(message);
	}

	public
	ActionNotifierDriverException(Throwable cause) {
		super(cause);
	}
	
}
