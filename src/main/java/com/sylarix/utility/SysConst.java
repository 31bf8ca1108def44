package com.sylarix.utility;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.logging.LogFactory;

/**
 * The system settings, loaded once by UWInit from config/SysConstConfig.xml
 * (a java.util.Properties XML file).
 */
public class SysConst {
	/**
	 * This stays null until init runs; isInited and getProperty tell "not loaded" apart by that.
	 */
	private static Properties properties = null;

	public static boolean isInited() {
		return properties != null;
	}

	/** Loads the settings file; a second call with reload false keeps what is loaded. */
	public static synchronized void init(String configFile, boolean reload) throws Exception {
		if (properties != null && !reload) {
			return;
		}
		// The file is read into a new set before the swap, so a failed reload throws and keeps the
		// earlier settings.
		Properties loaded = load(configFile);
		properties = loaded;
		LogFactory.getLog(SysConst.class).info("Loaded " + loaded.size() + " settings from " + configFile);
	}

	/** Reads a java.util.Properties XML file. */
	public static Properties load(String configFile) throws Exception {
		Properties loaded = new Properties();
		InputStream in = new FileInputStream(configFile);
		try {
			loaded.loadFromXML(in);
		} finally {
			// The stream is closed even when loadFromXML throws on a malformed file.
			in.close();
		}
		return loaded;
	}

	/** The setting of that name, or null when it is not set or nothing is loaded. */
	public static String getProperty(String name) {
		return properties == null ? null : properties.getProperty(name);
	}
}
