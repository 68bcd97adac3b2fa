/*
 * Kind of request: a one-off, or opening, continuing or ending a session.
 */
package com.evvador.sip.api.sessionlayer;

public enum RequestType {
	SIMPLE,
	
	NEW_SESSION,
	CONTINUE_SESSION,
	END_SESSION
}
