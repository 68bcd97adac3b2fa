package com.evvador.sip.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Reads and writes properties files.
 */
public class FileUtils {

	/**
	 * The properties of the file; empty for a file that does not exist.
	 */
	public static Properties readProperties(File file) throws FileException {
		Properties props = new Properties();
		if (!file.exists())
			return props;
		try (InputStream in = new FileInputStream(file)) {
			props.load(in);
			return props;
		} catch (IOException e) {
			throw new FileException("Cannot read " + file, e);
		}
	}

	/**
	 * Writes the properties to the file, creating its directory when missing.
	 */
	public static void writeProperties(File file, Properties props) throws FileException {
		File dir = file.getAbsoluteFile().getParentFile();
		if (dir != null && !dir.isDirectory() && !dir.mkdirs())
			throw new FileException("Cannot create the directory of " + file);
		try (OutputStream out = new FileOutputStream(file)) {
			props.store(out, null);
		} catch (IOException e) {
			throw new FileException("Cannot write " + file, e);
		}
	}
}
