package com.evvador.sip.api.client.commandlayer;

/**
 * Marks Sip Verbs. These are Methods that should be perceived as atomic.
 *
 */
public @interface PrisipVerb {
}
