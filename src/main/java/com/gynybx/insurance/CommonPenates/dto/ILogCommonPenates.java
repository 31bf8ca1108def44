package com.gynybx.insurance.CommonPenates.dto;

import com.gynybx.insurance.ILogClient;

/**
 * The rules engine check of the line "commonPenates".
 */
public class ILogCommonPenates extends ILogClient {

	public ILogCommonPenates() {
		// Sends "commonPenates" as the line, the first field of each request.
		super("commonPenates");
	}
}
