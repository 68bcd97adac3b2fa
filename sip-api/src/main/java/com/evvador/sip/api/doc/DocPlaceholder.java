package com.evvador.sip.api.doc;

/**
 * Utility class to create placeholders in doc for in and out arrows of messages
 */
public class DocPlaceholder {
	/**
	 * Empty main; running this class does nothing.
	 */
	public static void main (String[] args) {};
}
