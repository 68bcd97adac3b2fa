package com.evvador.sip.basicutils.exceptions;

/**
 * Unchecked: a service failed at run time, or its wait was ended.
 */
public class ServiceRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ServiceRuntimeException(String message) {

        super(message);
    }

    public ServiceRuntimeException(Throwable cause) {

        super(cause);
    }

}
