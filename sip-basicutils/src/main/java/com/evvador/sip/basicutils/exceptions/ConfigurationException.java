package com.evvador.sip.basicutils.exceptions;

/**
 * Unchecked, so it can leave a Runnable: a configuration could not be applied.
 */
public class ConfigurationException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ConfigurationException(Throwable cause) {

        super(cause);
    }

}
