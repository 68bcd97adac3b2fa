/*
 * Checked exception for a property with no definition; callers must catch or declare it, and each
 * constructor passes its arguments unchanged to Exception.
 */
package com.evvador.sip.basicutils.exceptions;

public class UndefinedPropertyException extends Exception {

    private static final long serialVersionUID =
	1L;

    public UndefinedPropertyException() {

	super();
    }

    public UndefinedPropertyException(String message) {

	super(message);
    }

    public UndefinedPropertyException(Throwable cause) {

	super(cause);
    }

    public UndefinedPropertyException(String message, Throwable cause) {

	super(message, cause);
    }

}
