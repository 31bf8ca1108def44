package com.gynybx.insurance.transport.dto;

import com.gynybx.insurance.ILogClient;

/**
 * The rules engine check of the line "transport".
 */
public class ILogTransport extends ILogClient {

	public ILogTransport() {
		// This check differs from its siblings only by this name.
		super("transport");
	}
}
