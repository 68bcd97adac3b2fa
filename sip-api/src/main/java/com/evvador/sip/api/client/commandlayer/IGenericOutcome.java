package com.evvador.sip.api.client.commandlayer;

/**
 * outcome interface
 *
 *
 */

public interface IGenericOutcome{

	/*
	 * inner deletion of the Outcome for clear memory space
	 */
	public void clear();
}
