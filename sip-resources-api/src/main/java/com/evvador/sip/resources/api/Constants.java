/*
 * Package name that ResourceIdFactory and ResourceUriFactory use as their log category.
 */
package com.evvador.sip.resources.api;

public class Constants {
	public static final String RESOURCES_API_PKG = "com.evvador.sip.resources";
}
