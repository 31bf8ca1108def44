package com.gynybx.insurance.ensure.dto;

import com.gynybx.insurance.ILogClient;

/**
 * The rules engine check of the line "ensure".
 */
public class ILogEnsure extends ILogClient {

	public ILogEnsure() {
		// Sends "ensure" as the line, the first field of each request.
		super("ensure");
	}
}
