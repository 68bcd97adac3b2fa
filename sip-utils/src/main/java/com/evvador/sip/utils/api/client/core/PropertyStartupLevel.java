package com.evvador.sip.utils.api.client.core;

/**
 * Describes the SIP startup phase during which a specifc property will be executed.
 *
 * @see {@link SipProperty#getPropertyStartupLevel()}
 *
 */
public enum PropertyStartupLevel {
	/** Perform this operation during the startup, earlier. */
	DURING_STARTUP_EARLIER,
	/** Perform this operation during the startup, later. */
	DURING_STARTUP_LATER,
	/** Perform this operation after the startup. */
	AFTER_STARTUP,
	/** Perform this operation after the configuration. */
	AFTER_CONFIGURATION
}
