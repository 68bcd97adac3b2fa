/*
 * Names two application scopes: command invocation and tracker.
 */
package com.evvador.sip.api.commandlayer;

public enum ApplicationScope {
    COMMAND_INVOCATION,

    TRACKER
}
