package com.evvador.sip.basicutils.exceptions;

/**
 * Unchecked: the operation is not supported in this mode.
 */
public class UnsupportedOperationException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public UnsupportedOperationException() {

    }

}
