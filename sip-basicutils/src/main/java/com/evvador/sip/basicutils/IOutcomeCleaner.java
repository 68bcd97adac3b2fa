/*
 * Declares a single operation that clears by a string key.
 */
package com.evvador.sip.basicutils;

public interface IOutcomeCleaner {

	public void clear(String key);


}
