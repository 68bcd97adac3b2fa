/*
 * Holds the shared logger category name and an every-module marker string.
 */
package com.evvador.sip.basicutils;

public class Constants {

	public static final String BASIC_UTILS_PKG = "com.evvador.sip.utils";
	
	public static final String EVERY_MODULE = "EveryModule";
}
