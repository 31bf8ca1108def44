package com.sylarix.newClaim.util;

import com.sylarix.sysframework.common.datatype.DateTime;

/**
 * Time spans between two date-time texts ("yyyy-MM-dd HH:mm:ss" or shorter), written in days,
 * hours and minutes, e.g. "1天2小时5分钟".
 */
public class DateCompute {

	/**
	 * The span from start to end, with the largest unit set by dateType: DateTime.YEAR_TO_DAY gives
	 * days, hours and minutes, DateTime.YEAR_TO_HOUR hours and minutes, and anything else minutes
	 * only. Null when either text is empty; a negative span counts as zero.
	 */
	public static String intervalDateTime(String start, String end, int dateType) {
		if (start == null || start.trim().length() == 0 || end == null || end.trim().length() == 0) {
			return null;
		}
		// Whole minutes, the seconds dropped; e.g. 26 hours 5 minutes is 1565, written 1天2小时5分钟
		// with YEAR_TO_DAY and 26小时5分钟 with YEAR_TO_HOUR.
		long minutes = Math.max(0, (new DateTime(end).getTime() - new DateTime(start).getTime()) / 60000L);
		StringBuffer text = new StringBuffer();
		if (dateType == DateTime.YEAR_TO_DAY) {
			text.append(minutes / 1440).append("天");
			// Only the remainder is left for the smaller units, so no minute is counted twice.
			minutes %= 1440;
		}
		if (dateType == DateTime.YEAR_TO_DAY || dateType == DateTime.YEAR_TO_HOUR) {
			text.append(minutes / 60).append("小时");
			minutes %= 60;
		}
		return text.append(minutes).append("分钟").toString();
	}

	/**
	 * The span from start to end in hours and minutes, e.g. "26小时5分钟"; null when either text is
	 * empty.
	 */
	public static String betweenDate(String start, String end) {
		return intervalDateTime(start, end, DateTime.YEAR_TO_HOUR);
	}
}
