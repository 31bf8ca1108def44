package com.sylarix.utility.string;

import com.sylarix.sysframework.common.datatype.DateTime;

/**
 * A date of the older generation, read from text such as "2011-02-27" or "2011-02-27 10:30:00".
 */
public class Date {
	private DateTime dateTime;

	public Date(String text) {
		// This class shares its name with java.util.Date, so code importing both must qualify one
		// of them.
		this.dateTime = new DateTime(text);
	}

	/** Milliseconds since 1970, as java.util.Date counts them. */
	public long getTime() {
		return dateTime.getTime();
	}

	public String toString() {
		return dateTime.toString();
	}
}
