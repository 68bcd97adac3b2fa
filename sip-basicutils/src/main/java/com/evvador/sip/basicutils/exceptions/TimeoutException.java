package com.evvador.sip.basicutils.exceptions;

/**
 * Checked: raised when a wait runs past its time.
 */
public class TimeoutException extends Exception {

    private static final long serialVersionUID = 1L;

    public TimeoutException() {

    }

    public TimeoutException(String message) {

        super(message);
    }

    public TimeoutException(Throwable cause) {

        super(cause);
    }

}
