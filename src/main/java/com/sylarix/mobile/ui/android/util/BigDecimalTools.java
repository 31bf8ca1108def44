package com.sylarix.mobile.ui.android.util;

import java.math.BigDecimal;

/**
 * 金额计算工具
 */
public class BigDecimalTools {

	/**
	 * Rounds the value half up to the given number of decimal places, e.g. (12.345, 2) gives 12.35.
	 */
	public static BigDecimal round(BigDecimal value, int scale) {
		// A negative scale rounds left of the point: (1250, -2) gives 1.3E+3, which is 1300.
		return value.setScale(scale, BigDecimal.ROUND_HALF_UP);
	}
}
