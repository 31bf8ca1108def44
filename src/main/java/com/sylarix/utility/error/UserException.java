package com.sylarix.utility.error;

import com.sylarix.utility.SysConst;

import java.util.Properties;

/**
 * An error that the user is shown: a level, a number, the module that raised it and a message.
 * The messages of the numbers are loaded once by UWInit from config/UserExceptionConfig.xml
 * (a java.util.Properties XML file keyed by the error number); where a number has one, it
 * stands before the detail that the raiser gives.
 */
public class UserException extends Exception {
	/**
	 * This is null until UWInit loads it; until then every message is the raiser's detail alone.
	 */
	private static Properties messages = null;

	private int errorLevel;
	private int errorNo;
	private String errorModule;
	private String errorMessage;

	public UserException(int errorLevel, int errorNo, String errorModule) {
		this(errorLevel, errorNo, errorModule, "");
	}

	public UserException(int errorLevel, int errorNo, String errorModule, String errorMessage) {
		// The text is built twice because super must come first; the exception message and
		// getErrorMessage give the same string.
		super(text(errorNo, errorMessage));
		this.errorLevel = errorLevel;
		this.errorNo = errorNo;
		this.errorModule = errorModule;
		this.errorMessage = text(errorNo, errorMessage);
	}

	public static boolean isInited() {
		return messages != null;
	}

	public static synchronized void init(String configFile, boolean reload) throws Exception {
		if (messages != null && !reload) {
			return;
		}
		// Where the load throws, the earlier messages stay, since the field is assigned only from
		// a complete load.
		messages = SysConst.load(configFile);
	}

	public int getErrorLevel() {
		return errorLevel;
	}

	public int getErrorNo() {
		return errorNo;
	}

	public String getErrorModule() {
		return errorModule;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	private static String text(int errorNo, String detail) {
		String message = messages == null ? null : messages.getProperty(String.valueOf(errorNo));
		if (message == null) {
			return detail == null ? "" : detail;
		}
		// If the file maps 1001 to "Not found", detail "PrpTmain" gives "Not found: PrpTmain", and
		// an empty or null detail gives "Not found".
		return detail == null || detail.length() == 0 ? message : message + ": " + detail;
	}
}
