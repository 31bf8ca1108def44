package com.sylarix.sysframework.common.util;

/**
 * String helpers of the framework.
 */
public class StringUtils {
	/** Drops the trailing blanks; null stays null. */
	public static String rightTrim(String value) {
		if (value == null) {
			return null;
		}
		int end = value.length();
		// Every char up to the space counts as blank, tabs and line ends included: "ab \t\n" gives
		// "ab".
		while (end > 0 && value.charAt(end - 1) <= ' ') {
			end--;
		}
		return value.substring(0, end);
	}

	public static String trimToEmpty(String value) {
		return value == null ? "" : value.trim();
	}

	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	/** Replaces every occurrence of the literal text; null stays null. */
	public static String replace(String value, String search, String replacement) {
		// An empty search would match at every index without advancing, so the text comes back
		// unchanged.
		if (value == null || search == null || search.length() == 0) {
			return value;
		}
		StringBuffer buffer = new StringBuffer();
		int start = 0;
		int found;
		while ((found = value.indexOf(search, start)) >= 0) {
			buffer.append(value.substring(start, found)).append(replacement);
			// Matching resumes after the replaced text: replace("aaa", "aa", "b") gives "ba".
			start = found + search.length();
		}
		return buffer.append(value.substring(start)).toString();
	}
}
