package com.sylarix.utility;

/**
 * Reads the system settings that SysConst holds.
 */
public class SysConfig {
	public static String getProperty(String name) {
		// This is null until UWInit has loaded the settings, or when the name is not set.
		return SysConst.getProperty(name);
	}
}
