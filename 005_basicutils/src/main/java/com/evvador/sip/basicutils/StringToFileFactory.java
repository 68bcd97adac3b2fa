package com.evvador.sip.basicutils;

import java.io.File;

public class StringToFileFactory {

	public static File parseFile(String filename) {
		File file=new File(filename);
		return file;
	}

}
