package com.sylarix.sysframework.common.util;

/**
 * SQL helpers of the framework.
 */
public class SqlUtils {
	/** The conditions without a trailing ORDER BY, for a count over the same rows. */
	public static String getWherePartForGetCount(String conditions) {
		String lower = conditions.toLowerCase();
		int orderBy = lower.lastIndexOf("order by");
		// An ORDER BY with a ")" after it is left in place, as in a subquery.
		if (orderBy < 0 || lower.indexOf(')', orderBy) >= 0) {
			return conditions;
		}
		return conditions.substring(0, orderBy);
	}
}
