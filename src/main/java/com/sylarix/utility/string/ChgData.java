package com.sylarix.utility.string;

/**
 * Number-in-text helpers of the older generation.
 */
public class ChgData {
	/** A blank or null number in text reads as "0". */
	public static String chgStrZero(String value) {
		if (value == null || value.trim().length() == 0) {
			return "0";
		}
		return value.trim();
	}
}
