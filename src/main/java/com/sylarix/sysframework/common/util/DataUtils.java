package com.sylarix.sysframework.common.util;

import java.math.BigDecimal;

/**
 * Number helpers of the framework.
 */
public class DataUtils {
	/** A blank or null number in text reads as "0". */
	public static String nullToZero(String value) {
		if (value == null || value.trim().length() == 0) {
			return "0";
		}
		return value.trim();
	}

	/** Rounds half up to the given number of decimals. */
	public static double round(double value, int scale) {
		// Going through Double.toString keeps the decimal as printed, so round(2.675, 2) gives
		// 2.68, not 2.67.
		return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
}
