package com.gynybx.insurance.CreditKeepAssets.dto;

import com.gynybx.insurance.ILogClient;

/**
 * The rules engine check of the line "creditKeepAssets".
 */
public class ILogCreditKeepAssets extends ILogClient {

	public ILogCreditKeepAssets() {
		// Sends "creditKeepAssets" as the line, the first field of each request.
		super("creditKeepAssets");
	}
}
