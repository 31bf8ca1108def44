/*
 * Wraps a commons-logging Log for one class: getLogger builds a new wrapper on each call, and
 * isDebugEnabled and debug pass straight to that Log.
 */
package com.sylarix.sysframework.log;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The framework's logger, writing through commons-logging.
 */
public class Logger {
	private Log log;

	private Logger(Log log) {
		this.log = log;
	}

	public static Logger getLogger(Class loggerClass) {
		return new Logger(LogFactory.getLog(loggerClass));
	}

	public boolean isDebugEnabled() {
		return log.isDebugEnabled();
	}

	public void debug(Object message) {
		log.debug(message);
	}
}
