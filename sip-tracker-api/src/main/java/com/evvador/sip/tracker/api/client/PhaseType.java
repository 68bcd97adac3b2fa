/*
 * Phase of a notified action: its beginning, its completion or a failure.
 */
package com.evvador.sip.tracker.api.client;

public enum PhaseType {

	BEGINNING, COMPLETION, FAILURE

}
