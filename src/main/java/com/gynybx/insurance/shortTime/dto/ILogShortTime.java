package com.gynybx.insurance.shortTime.dto;

import com.gynybx.insurance.ILogClient;

/**
 * The rules engine check of the line "shortTime".
 */
public class ILogShortTime extends ILogClient {

	public ILogShortTime() {
		// Only the line name sets this check apart from the others.
		super("shortTime");
	}
}
