package com.gynybx.insurance.subscribe.dto;

import com.gynybx.insurance.ILogClient;

/**
 * The rules engine check of the line "subscribe".
 */
public class ILogSubscribe extends ILogClient {

	public ILogSubscribe() {
		// The line name passed up is this check's sole difference.
		super("subscribe");
	}
}
