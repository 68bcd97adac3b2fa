/*
 * Returns the message prefixed with "Echo processed: "; a null message becomes the text null.
 */
package com.evvador.sip.utils;

/**
 * Implementazione del MyService.
 */
public class MyServiceImpl implements MyService {
    @Override
    public String echo(String message) {
        return "Echo processed: " + message;
    }
}
