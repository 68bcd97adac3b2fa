package com.evvador.sip.impl.sessionlayer;

/**
 * Define what opeartion means this sessionMessage. Basically there must be two
 * main opeartions
 *
 * <ul>
 * <li>A message that opens a session and awaits for a response. At the end of
 * client operation a closing message must be sent.</li>
 * <li>A message that fires and forgets. This is for non-reliable message
 * transmitions</li>
 * </ul>
 *
 *
 */
public enum SipOperationType {
    /**
     * A new opeartion between SIPs that creates a peer2peer interaction and
     * then kills itself
     */
    FIRE,
    /**
     * A completly non reliable transmition it is just sent and then no more
     * information is known
     */
    FIRE_AND_FORGET,
    /**
     * JAXB marshals these constants by name, so renaming one breaks exchange with peers that still
     * send the old name.
     */
    SESSION_OPERATION;
}
