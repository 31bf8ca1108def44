package com.sylarix.undwrt.ui.view.taglib;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Traces the underwriting steps (the SQL before and after it runs, the values a step decides on)
 * to the log.
 */
public class UndwrtLogger {
	private static Log logger = LogFactory.getLog(UndwrtLogger.class);

	public static void printData(String data) {
		// This is logged at info level, so the trace appears only where info is enabled for this
		// class.
		logger.info(data);
	}
}
