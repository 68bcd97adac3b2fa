/*
 * Stand-in for the status description of the maker's service fabric (not in the tree).
 */
package com.evvador.spfab.core.services.management.extensions;

public class SFStatusDescription {

	private final boolean ok;
	private final String message;

	public SFStatusDescription(boolean ok, String message) {
		this.ok = ok;
		this.message = message;
	}

	public boolean isOk() {
		return ok;
	}

	public String getMessage() {
		return message;
	}
}
