package com.sylarix.sysframework.reference;

import com.sylarix.utility.SysConst;

/**
 * Reads a setting by its full name: "sysconst.X" is the setting X of SysConstConfig.xml,
 * any other name is looked up as it stands.
 */
public class AppConfig {
	private static final String SYSCONST = "sysconst.";

	public static String get(String name) {
		// Only the prefix is dropped: "sysconst.DataSource.A" looks up "DataSource.A". A null name
		// throws.
		if (name.startsWith(SYSCONST)) {
			name = name.substring(SYSCONST.length());
		}
		return SysConst.getProperty(name);
	}
}
