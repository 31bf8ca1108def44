package com.sylarix.common_claim.dto.domain;

import java.io.Serializable;

/**
 * A dispute line of a platform survey request; no field of it is filled here.
 */
public class CIPrpLdisputeDto implements Serializable {
	/**
	 * A fixed version id keeps serialized copies readable across tiers.
	 */
	private static final long serialVersionUID = 1L;
}
