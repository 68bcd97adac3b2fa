package com.evvador.sip.utils;

import com.evvador.sip.basicutils.BaseConversionUtils;

import java.io.File;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class PropertiesUtils: manages a set of properties, indexed by a String
 * key, persisted in the file &lt;filebase&gt;.dat of the data directory.
 * Starts from the last persisted values.
 * 
 * ----------------- &lt;filebase&gt;.dat ---------------- key1:value1 key2:value2
 * key3:value3 ...
 * 
 * 
 */
public abstract class PropertiesUtils {
	
	
	/** The logger. */
	final static Logger logger = LoggerFactory.getLogger("com.evvador.sip.utils");	

	/** The ids. */
	private Properties ids = new Properties();
	
	/** The file. */
	File file;
	




	/**
	 * Instantiates a new properties utils.
	 * 
	 * @param filebase
	 *            the filebase
	 * @param dataDir
	 *            the data dir
	 */
	public PropertiesUtils(String filebase, File dataDir) {
		// If reading fails the error is only logged and ids keeps its empty initial set, so the
		// instance starts with no properties.
		try {
			file = new File(dataDir, filebase + ".dat"); 
			ids = FileUtils.readProperties(file);
		} catch (FileException e) {
			logger.error(e.getMessage(),e);
		}
	}

	public void persist() throws Exception {
		try {
			FileUtils.writeProperties(file, ids);
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * A missing key gives a null value, which is passed to the conversion as it is.
	 */
	public<T> T get(String key, Class<T> klass) throws Exception{
		String value = ids.getProperty(key);
		try {
			return (T) BaseConversionUtils.convert(value, klass);
		} catch (Exception e) {
			throw e;
		}		
	}

	public String getProperty(String key) {
		return ids.getProperty(key);
	}

	public void putProperty(String key, String value) {
		// Changes stay in memory until persist() writes the whole set back to the file.
		ids.put(key, value);
	}


}
