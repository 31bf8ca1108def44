package com.gynybx.insurance.businessProperty.dto;

import com.gynybx.insurance.ILogClient;

/**
 * The rules engine check of the line "businessProperty".
 */
public class ILogBusinessProperty extends ILogClient {

	public ILogBusinessProperty() {
		// Sends "businessProperty" as the line, the first field of each request.
		super("businessProperty");
	}
}
