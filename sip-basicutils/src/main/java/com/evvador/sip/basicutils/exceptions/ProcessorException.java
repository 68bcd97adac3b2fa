/*
 * Carries neither message nor cause, since only a no-argument constructor exists.
 */
package com.evvador.sip.basicutils.exceptions;

/**
 * Checked: a processor failed.
 */
public class ProcessorException extends Exception {

    private static final long serialVersionUID = 1L;

    public ProcessorException() {

    }

}
