/*
 * Turns a path string into a File without checking that the file exists.
 */
package com.evvador.sip.basicutils;

import java.io.File;

public class StringToFileFactory {

	public static File parseFile(String filename) {
		return new File(filename);
	}

}
