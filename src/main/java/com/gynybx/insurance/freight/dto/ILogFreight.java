package com.gynybx.insurance.freight.dto;

import com.gynybx.insurance.ILogClient;

/**
 * The rules engine check of the line "freight".
 */
public class ILogFreight extends ILogClient {

	public ILogFreight() {
		// Sends "freight" as the line, the first field of each request.
		super("freight");
	}
}
