package com.sylarix.prpall.pubfun;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.utility.string.Date;

/**
 * Date helpers of the older generation.
 */
public class PubTools {
	public PubTools() {
	}

	/**
	 * Compares two dates given as text ("yyyy-MM-dd", a time after the day is ignored): 1 when the
	 * first is later, -1 when it is earlier, 0 on the same day.
	 */
	public int compareDate(String firstDate, String secondDate) {
		return new DateTime(firstDate, DateTime.YEAR_TO_DAY).compareTo(new DateTime(secondDate, DateTime.YEAR_TO_DAY));
	}

	/** Whole days from the start (at startHour) to the end (at endHour). */
	public static int getDiffDay(Date startDate, int startHour, Date endDate, int endHour) {
		// The L suffix keeps the hour product in long arithmetic before it is added to the time.
		long start = startDate.getTime() + startHour * 3600000L;
		long end = endDate.getTime() + endHour * 3600000L;
		// This rounds to the nearest day, halves up: 36 hours between start and end gives 2, and
		// 35 hours gives 1.
		return (int) Math.round((end - start) / 86400000.0);
	}
}
