package com.gynybx.insurance.plant.dto;

import com.gynybx.insurance.ILogClient;

/**
 * The rules engine check of the line "plant".
 */
public class ILogPlant extends ILogClient {

	public ILogPlant() {
		// Sends "plant" as the line, the first field of each request.
		super("plant");
	}
}
