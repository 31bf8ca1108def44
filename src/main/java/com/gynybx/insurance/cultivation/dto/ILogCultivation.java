package com.gynybx.insurance.cultivation.dto;

import com.gynybx.insurance.ILogClient;

/**
 * The rules engine check of the line "cultivation".
 */
public class ILogCultivation extends ILogClient {

	public ILogCultivation() {
		// Sends "cultivation" as the line, the first field of each request.
		super("cultivation");
	}
}
