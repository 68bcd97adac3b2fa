/*
 * Stand-in for the configuration extension of the maker's service fabric (not in the tree):
 * only the member that the tree calls.
 */
package com.evvador.spfab.core.services.configuration.extensions;

public interface SFConfigurationExtension {

	/**
	 * The names of the properties that a configuration must hold.
	 */
	String[] getMandatory();
}
