package com.evvador.sip.utils.api.client.core;

/**
 * The Enum EConfigurationStatus describes the configuration status of an IConfigurable
 *
 */
public enum EConfigurationStatus {

	/**
	 * Waiting for configuration
	 */
	WAITING,

	/**
	 * Successfully configured (or without errors anyway).
	 */
	CONFIGURED,

	/**
	 * Not configured / some errors occurred during configuration.
	 */
	ERROR,
}
