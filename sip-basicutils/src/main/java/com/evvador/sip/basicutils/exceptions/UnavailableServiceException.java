package com.evvador.sip.basicutils.exceptions;

/**
 * Unchecked: a service that is needed is not available.
 */
public class UnavailableServiceException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public UnavailableServiceException(Throwable cause) {

        super(cause);
    }

}
