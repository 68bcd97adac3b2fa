package com.evvador.sip.basicutils.exceptions;

/**
 * Unchecked: the operation is not implemented.
 */
public class UnimplementedException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public UnimplementedException() {

    }

}
