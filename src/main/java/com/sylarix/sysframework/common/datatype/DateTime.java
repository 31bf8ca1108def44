package com.sylarix.sysframework.common.datatype;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * A date and time kept to a stated precision, from the year down to the millisecond; a
 * java.util.Date, so that it formats and compares as one. An instance made with no value is
 * empty: it prints as "" and is written as NULL.
 */
public class DateTime extends Date {
	/**
	 * dateType - YEAR is the index of the finest field kept in FIELDS, so YEAR_TO_DAY (13) keeps
	 * year, month and day.
	 */
	public static final int YEAR = 11;
	public static final int YEAR_TO_MONTH = 12;
	public static final int YEAR_TO_DAY = 13;
	public static final int YEAR_TO_HOUR = 14;
	public static final int YEAR_TO_MINUTE = 15;
	public static final int YEAR_TO_SECOND = 16;
	public static final int YEAR_TO_MILLISECOND = 17;

	private static final int[] FIELDS = { Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
			Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND };

	private boolean empty = true;
	private int dateType = YEAR_TO_SECOND;

	/** An empty DateTime. */
	public DateTime() {
		// Time 0 with empty set. Only isEmpty tells an empty value from the epoch itself.
		super(0);
	}

	/** The moment given, to the millisecond. */
	public DateTime(Date date) {
		this();
		if (date != null) {
			setTime(date.getTime());
			empty = false;
			dateType = YEAR_TO_MILLISECOND;
		}
	}

	/** Parses "yyyy[-MM[-dd[ HH[:mm[:ss[.SSS]]]]]]" (or with '/'), keeping what the text holds. */
	public DateTime(String text) {
		this(text, 0);
	}

	public DateTime(String text, int dateType) {
		this();
		if (text == null || text.trim().length() == 0) {
			return;
		}
		// Any run of '-', '/', ' ', ':' or '.' separates the fields. Parts beyond the seventh are
		// ignored, and a part that is not a number throws NumberFormatException.
		String[] parts = text.trim().split("[-/ :.]+");
		int count = Math.min(parts.length, FIELDS.length);
		// Fields the text leaves out keep January 1, 1970, midnight, in the default time zone.
		// Because the calendar is not lenient, a value out of range, such as month 13, throws when
		// the time is read.
		Calendar calendar = new GregorianCalendar(1970, 0, 1, 0, 0, 0);
		calendar.setLenient(false);
		for (int i = 0; i < count; i++) {
			int value = Integer.parseInt(parts[i]);
			calendar.set(FIELDS[i], FIELDS[i] == Calendar.MONTH ? value - 1 : value);
		}
		// dateType 0 takes the precision from the text: three parts give YEAR + 2 = YEAR_TO_DAY.
		this.dateType = dateType == 0 ? YEAR + count - 1 : dateType;
		setTime(truncate(calendar.getTime(), this.dateType));
		empty = false;
	}

	public DateTime(DateTime dateTime) {
		// dateTime must not be null, because its dateType is read before the other constructor
		// checks it.
		this(dateTime, dateTime.dateType);
	}

	public DateTime(Date date, int dateType) {
		// A null date gives an empty DateTime with the stated precision.
		this(new DateTime(date), dateType);
	}

	public DateTime(DateTime dateTime, int dateType) {
		this();
		this.dateType = dateType;
		if (dateTime != null && !dateTime.isEmpty()) {
			setTime(truncate(dateTime, dateType));
			empty = false;
		}
	}

	public static DateTime current() {
		return new DateTime(new Date());
	}

	/** Whole days from the start (at startHour) to the end (at endHour). */
	public static int intervalDay(DateTime startDate, int startHour, DateTime endDate, int endHour) {
		// An empty date truncates to time 0 and so counts from the epoch.
		long start = new DateTime(startDate, YEAR_TO_DAY).getTime() + startHour * 3600000L;
		long end = new DateTime(endDate, YEAR_TO_DAY).getTime() + endHour * 3600000L;
		// Rounding to the nearest day absorbs an hour gained or lost to daylight saving. One day
		// apart with startHour 12 and endHour 0 is 0.5 days, which rounds up to 1.
		return (int) Math.round((end - start) / 86400000.0);
	}

	public boolean isEmpty() {
		return empty;
	}

	/** The year itself (java.util.Date counts from 1900). */
	public int getYear() {
		return get(Calendar.YEAR);
	}

	public DateTime addMonth(int months) {
		return add(Calendar.MONTH, months);
	}

	public DateTime addDay(int days) {
		return add(Calendar.DAY_OF_MONTH, days);
	}

	public String toString() {
		return toString(dateType);
	}

	/** Prints to the given precision: 13 gives "yyyy-MM-dd", 16 "yyyy-MM-dd HH:mm:ss", 17 with ".SSS". */
	public String toString(int dateType) {
		if (empty) {
			return "";
		}
		// Only dateType 11 to 17 is valid; any other value throws ArrayIndexOutOfBoundsException.
		// YEAR_TO_DAY cuts the pattern to 10 characters, "yyyy-MM-dd".
		String pattern = "yyyy-MM-dd HH:mm:ss.SSS".substring(0, new int[] { 4, 7, 10, 13, 16, 19, 23 }[dateType - YEAR]);
		return new SimpleDateFormat(pattern).format(this);
	}

	private int get(int field) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(this);
		return calendar.get(field);
	}

	private DateTime add(int field, int amount) {
		if (empty) {
			// Adding to an empty value gives an empty value instead of counting from the epoch.
			return new DateTime();
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(this);
		calendar.add(field, amount);
		// The result keeps this precision and is truncated to it again.
		return new DateTime(calendar.getTime(), dateType);
	}

	private static long truncate(Date date, int dateType) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Every field finer than the precision is reset in the default time zone, the day to 1 and
		// the others to 0. YEAR_TO_MONTH clears from the day down.
		for (int i = dateType - YEAR + 1; i < FIELDS.length; i++) {
			calendar.set(FIELDS[i], FIELDS[i] == Calendar.DAY_OF_MONTH ? 1 : 0);
		}
		return calendar.getTimeInMillis();
	}
}
