package com.gynybx.insurance.accident.dto;

import com.gynybx.insurance.ILogClient;

/**
 * The rules engine check of the line "accident".
 */
public class ILogAccident extends ILogClient {

	public ILogAccident() {
		// Sends "accident" as the line, the first field of each request.
		super("accident");
	}
}
