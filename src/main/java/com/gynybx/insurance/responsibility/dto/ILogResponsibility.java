package com.gynybx.insurance.responsibility.dto;

import com.gynybx.insurance.ILogClient;

/**
 * The rules engine check of the line "responsibility".
 */
public class ILogResponsibility extends ILogClient {

	public ILogResponsibility() {
		// The line name handed up is all that distinguishes this check.
		super("responsibility");
	}
}
