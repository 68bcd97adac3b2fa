/*
 * Shared string constants; UTILS_PKG names the logger most utility classes use.
 */
package com.evvador.sip.utils;

public class Constants {
	public static final String UTILS_PKG = "com.evvador.sip.utils";

	
	public static final String EVERY_MODULE = "EveryModule";
}
