/*
 * Unchecked exception signalling an invalid URI; the constructors only pass an optional message
 * and cause to RuntimeException, so callers need not declare it.
 */
package com.evvador.sip.basicutils.exceptions;

public class InvalidUriException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public InvalidUriException() {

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
