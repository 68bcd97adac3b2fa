/*
 * Stand-in for the management extension of the maker's service fabric (not in the tree):
 * only the members that the tree calls.
 */
package com.evvador.spfab.core.services.management.extensions;

public interface SFManagementExtension {

	String getManagementId();

	SFStatusDescription getStatusDescription();

	String getDump();
}
