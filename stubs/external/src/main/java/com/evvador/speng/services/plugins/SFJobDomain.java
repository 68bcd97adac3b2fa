/*
 * Stand-in for the job domains of the maker's script engine (not in the tree).
 */
package com.evvador.speng.services.plugins;

public enum SFJobDomain {
	GENERIC
}
