package com.sylarix.utility.string;

import com.sylarix.sysframework.common.util.DataUtils;

/**
 * Number-in-text helpers of the older generation.
 */
public class ChgData {
	/** A blank or null number in text reads as "0". */
	public static String chgStrZero(String value) {
		// The result is still text, and any text that is not blank passes through for the caller
		// to parse.
		return DataUtils.nullToZero(value);
	}
}
