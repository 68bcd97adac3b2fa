/*
 * Checked exception declared by the action-event operations of IBaseActionEvent and IActionEvent.
 * Each of its four constructors only delegates to the matching Exception constructor.
 */
package com.evvador.sip.tracker.api;

public class ActionEventException extends Exception {

    private static final long serialVersionUID = -3669936577878762986L;

    public ActionEventException() {
        super();
    }

    public ActionEventException(String arg0, Throwable arg1) {
        super(arg0, arg1);
    }

    public ActionEventException(String arg0) {
        super(arg0);
    }

    public ActionEventException(Throwable arg0) {
        super(arg0);
    }
}
