package com.gynybx.insurance.ship.dto;

import com.gynybx.insurance.ILogClient;

/**
 * The rules engine check of the line "ship".
 */
public class ILogShip extends ILogClient {

	public ILogShip() {
		// This check differs from its siblings by its line name alone.
		super("ship");
	}
}
