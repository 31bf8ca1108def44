package com.gynybx.insurance.SpecialPenates.dto;

import com.gynybx.insurance.ILogClient;

/**
 * The rules engine check of the line "specialPenates".
 */
public class ILogSpecialPenates extends ILogClient {

	public ILogSpecialPenates() {
		// Sends "specialPenates" as the line, the first field of each request.
		super("specialPenates");
	}
}
