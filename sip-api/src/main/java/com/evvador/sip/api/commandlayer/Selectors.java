package com.evvador.sip.api.commandlayer;

/**
 * Selector key names. Each value equals its own field name.
 */
public class Selectors {
    /**
     * Selector key for the receiving consumer id.
     */
    public final static String receiverId = "receiverId";
}
