package com.sylarix.utility.string;

import java.text.SimpleDateFormat;

/**
 * Date-in-text helpers of the older generation.
 */
public class ChgDate {
	/** The current time in the SimpleDateFormat pattern given, such as "yyyy-MM-dd". */
	public String getCurrentTime(String pattern) {
		// A new SimpleDateFormat is made per call because the class is not thread-safe; a bad
		// pattern throws IllegalArgumentException.
		return new SimpleDateFormat(pattern).format(new java.util.Date());
	}
}
