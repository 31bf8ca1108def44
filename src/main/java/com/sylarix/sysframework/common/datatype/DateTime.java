package com.sylarix.sysframework.common.datatype;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * A date and time kept to a stated precision, from the year down to the second.
 * An instance made with no value is empty: it prints as "" and is written as NULL.
 */
public class DateTime implements Serializable, Comparable {
	public static final int YEAR = 11;
	public static final int YEAR_TO_MONTH = 12;
	public static final int YEAR_TO_DAY = 13;
	public static final int YEAR_TO_HOUR = 14;
	public static final int YEAR_TO_MINUTE = 15;
	public static final int YEAR_TO_SECOND = 16;

	private static final int[] FIELDS = { Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
			Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND };

	private Date date = null;
	private int dateType = YEAR_TO_SECOND;

	/** An empty DateTime. */
	public DateTime() {
	}

	public DateTime(Date date) {
		this.date = date == null ? null : new Date(date.getTime());
	}

	public DateTime(DateTime dateTime) {
		this(dateTime, dateTime.dateType);
	}

	public DateTime(Date date, int dateType) {
		this(new DateTime(date), dateType);
	}

	/** Parses "yyyy[-MM[-dd[ HH[:mm[:ss]]]]]" (or with '/'), keeping what the text holds. */
	public DateTime(String text) {
		this(text, 0);
	}

	public DateTime(String text, int dateType) {
		if (text == null || text.trim().length() == 0) {
			return;
		}
		String[] parts = text.trim().split("[-/ :.]+");
		int count = Math.min(parts.length, FIELDS.length);
		Calendar calendar = new GregorianCalendar(1970, 0, 1, 0, 0, 0);
		calendar.setLenient(false);
		for (int i = 0; i < count; i++) {
			int value = Integer.parseInt(parts[i]);
			calendar.set(FIELDS[i], FIELDS[i] == Calendar.MONTH ? value - 1 : value);
		}
		this.dateType = dateType == 0 ? YEAR + count - 1 : dateType;
		this.date = truncate(calendar.getTime(), this.dateType);
	}

	public DateTime(DateTime dateTime, int dateType) {
		this.dateType = dateType;
		if (dateTime != null && !dateTime.isEmpty()) {
			this.date = truncate(dateTime.date, dateType);
		}
	}

	public static DateTime current() {
		return new DateTime(new Date());
	}

	/** Whole days from the start (at startHour) to the end (at endHour). */
	public static int intervalDay(DateTime startDate, int startHour, DateTime endDate, int endHour) {
		long start = new DateTime(startDate, YEAR_TO_DAY).getTime() + startHour * 3600000L;
		long end = new DateTime(endDate, YEAR_TO_DAY).getTime() + endHour * 3600000L;
		return (int) Math.round((end - start) / 86400000.0);
	}

	public boolean isEmpty() {
		return date == null;
	}

	public long getTime() {
		return date == null ? 0 : date.getTime();
	}

	public int getYear() {
		return get(Calendar.YEAR);
	}

	public int getMonth() {
		return get(Calendar.MONTH) + 1;
	}

	public int getDay() {
		return get(Calendar.DAY_OF_MONTH);
	}

	public DateTime addYear(int years) {
		return add(Calendar.YEAR, years);
	}

	public DateTime addMonth(int months) {
		return add(Calendar.MONTH, months);
	}

	public DateTime addDay(int days) {
		return add(Calendar.DAY_OF_MONTH, days);
	}

	public boolean before(DateTime other) {
		return getTime() < other.getTime();
	}

	public boolean after(DateTime other) {
		return getTime() > other.getTime();
	}

	public int compareTo(Object other) {
		long difference = getTime() - ((DateTime) other).getTime();
		return difference < 0 ? -1 : (difference > 0 ? 1 : 0);
	}

	public boolean equals(Object other) {
		return other instanceof DateTime && toString().equals(other.toString());
	}

	public int hashCode() {
		return toString().hashCode();
	}

	public String toString() {
		return toString(dateType);
	}

	/** Prints to the given precision: 13 gives "yyyy-MM-dd", 16 "yyyy-MM-dd HH:mm:ss". */
	public String toString(int dateType) {
		if (date == null) {
			return "";
		}
		String pattern = "yyyy-MM-dd HH:mm:ss".substring(0, new int[] { 4, 7, 10, 13, 16, 19 }[dateType - YEAR]);
		return new java.text.SimpleDateFormat(pattern).format(date);
	}

	private int get(int field) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(field);
	}

	private DateTime add(int field, int amount) {
		if (date == null) {
			return new DateTime();
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(field, amount);
		DateTime result = new DateTime(calendar.getTime());
		result.dateType = dateType;
		return result;
	}

	private static Date truncate(Date date, int dateType) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.MILLISECOND, 0);
		for (int i = dateType - YEAR + 1; i < FIELDS.length; i++) {
			calendar.set(FIELDS[i], FIELDS[i] == Calendar.DAY_OF_MONTH ? 1 : 0);
		}
		return calendar.getTime();
	}
}
