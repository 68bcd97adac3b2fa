/*
 * Part of the plain stand-in for the SIP platform (not in the tree, see README): its settings.
 * The SIP id and the broker URL are system properties defaulting to this machine; every pid's
 * configuration is the plain properties file <cfg dir>/<pid>.cfg.
 */
package com.evvador.sip.platform;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import com.evvador.sip.dir.DirDetector;

public class Settings {

	public static final String SIP_ID = "sip.id";
	public static final String BROKER_URL = "sip.broker.url";

	public static String getSipId() {
		String id = System.getProperty(SIP_ID);
		if (id == null) {
			try {
				id = InetAddress.getLocalHost().getHostName().replace('.', '_');
			} catch (IOException e) {
				id = "localhost";
			}
		}
		return id;
	}

	public static String getBrokerUrl() {
		return System.getProperty(BROKER_URL, "tcp://127.0.0.1:61616");
	}

	/**
	 * The properties of the pid, or an empty map when its file is missing.
	 */
	public static Map<String, String> read(String pid) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		File cfgDir = new DirDetector("sip", false).getCfgDir();
		File file = new File(cfgDir, pid + ".cfg");
		if (cfgDir != null && file.isFile()) {
			Properties props = new Properties();
			try (InputStream in = new FileInputStream(file)) {
				props.load(in);
			}
			for (String key : props.stringPropertyNames())
				map.put(key, props.getProperty(key));
		}
		return map;
	}
}
