/*
 * Checked exception for failures in remote communication, so callers must catch or declare it;
 * each constructor passes its message and cause unchanged to Exception.
 */
package com.evvador.sip.basicutils.exceptions;

public class RemoteComunicationException extends Exception {

    private static final long serialVersionUID = 2295124110068494529L;

    public RemoteComunicationException() {

    }

    public RemoteComunicationException(String message, Throwable cause) {

        super(message, cause);
    }

    public RemoteComunicationException(String message) {

        super(message);
    }

    public RemoteComunicationException(Throwable cause) {

        super(cause);
    }

}
