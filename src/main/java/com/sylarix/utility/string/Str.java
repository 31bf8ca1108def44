package com.sylarix.utility.string;

import com.sylarix.sysframework.common.util.DataUtils;
import com.sylarix.sysframework.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers of the older generation.
 */
public class Str {
	/** Rounds half up to the given number of decimals. */
	public static double round(double value, int scale) {
		return DataUtils.round(value, scale);
	}

	public static String rightTrim(String value) {
		return StringUtils.rightTrim(value);
	}

	/** Splits at each occurrence of the literal separator. */
	public static String[] split(String value, String separator) {
		List parts = new ArrayList();
		int start = 0;
		int found;
		// The separator must not be empty.
		while ((found = value.indexOf(separator, start)) >= 0) {
			parts.add(value.substring(start, found));
			start = found + separator.length();
		}
		// Empty pieces are kept: split("a,,b,", ",") gives "a", "", "b", "". String.split reads
		// the separator as a regex and drops trailing empties.
		parts.add(value.substring(start));
		return (String[]) parts.toArray(new String[parts.size()]);
	}

	/**
	 * A condition " AND field sign 'value'" for a text field; "" where the value is blank.
	 * The sign is a comparison ("=", "&lt;&gt;", "&gt;", "&gt;=", "&lt;", "&lt;=") or "like",
	 * which matches values that begin with the text; a blank sign is "=".
	 */
	public static String convertString(String field, String value, String sign) {
		if (value == null || value.trim().length() == 0) {
			return "";
		}
		// Doubling quotes keeps the value inside its SQL literal: O'Brien becomes 'O''Brien'.
		String text = value.trim().replaceAll("'", "''");
		String operator = sign == null || sign.trim().length() == 0 ? "=" : sign.trim();
		if (operator.equalsIgnoreCase("like")) {
			// For example, "34" gives " AND comCode like '34%'"; any % or _ in the value also act
			// as wildcards.
			return " AND " + field + " like '" + text + "%'";
		}
		// Only these operators are written into the SQL; any other sign throws instead.
		if (!operator.matches("=|<>|!=|>|>=|<|<=")) {
			throw new IllegalArgumentException("Unknown comparison: " + operator);
		}
		return " AND " + field + " " + operator + " '" + text + "'";
	}

	/** A condition on a date field, written as for a text field: the dates compare as "yyyy-MM-dd". */
	public static String convertDate(String field, String value, String sign) {
		return convertString(field, value, sign);
	}
}
