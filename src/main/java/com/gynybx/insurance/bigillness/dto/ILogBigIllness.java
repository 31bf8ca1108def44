package com.gynybx.insurance.bigillness.dto;

import com.gynybx.insurance.ILogClient;

/**
 * The rules engine check of the line "bigIllness".
 */
public class ILogBigIllness extends ILogClient {

	public ILogBigIllness() {
		// Sends "bigIllness" as the line, the first field of each request.
		super("bigIllness");
	}
}
