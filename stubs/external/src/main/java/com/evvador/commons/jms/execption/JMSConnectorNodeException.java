/*
 * Replacement for the exception of the maker's JMS connector library (not in the tree).
 */
package com.evvador.commons.jms.execption;

public class JMSConnectorNodeException extends Exception {

	private static final long serialVersionUID = 1L;

	public JMSConnectorNodeException(String message, Throwable cause) {
		super(message, cause);
	}
}
