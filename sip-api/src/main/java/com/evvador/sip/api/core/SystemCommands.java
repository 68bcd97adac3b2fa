/*
 * Holds the string name of the ping system command.
 */
package com.evvador.sip.api.core;

public class SystemCommands
{  
    public static final String PING = "SIP_SYSTEM_PING"; 
}
