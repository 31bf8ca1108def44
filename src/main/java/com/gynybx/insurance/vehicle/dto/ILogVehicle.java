package com.gynybx.insurance.vehicle.dto;

import com.gynybx.insurance.ILogClient;

/**
 * The rules engine check of the line "vehicle".
 */
public class ILogVehicle extends ILogClient {

	public ILogVehicle() {
		// The line name alone sets this check apart from the others.
		super("vehicle");
	}
}
