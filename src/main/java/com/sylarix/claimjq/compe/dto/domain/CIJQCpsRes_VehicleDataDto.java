package com.sylarix.claimjq.compe.dto.domain;

import java.io.Serializable;

/**
 * The vehicle data of a compensation answer of the compulsory platform; no field of it is read
 * here.
 */
public class CIJQCpsRes_VehicleDataDto implements Serializable {
	/**
	 * The fixed serialVersionUID keeps serialized instances compatible between tiers.
	 */
	private static final long serialVersionUID = 1L;
}
