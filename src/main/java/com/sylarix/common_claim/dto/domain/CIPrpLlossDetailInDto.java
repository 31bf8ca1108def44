package com.sylarix.common_claim.dto.domain;

import java.io.Serializable;

/**
 * A detail of a platform loss line; no field of it is filled here.
 */
public class CIPrpLlossDetailInDto implements Serializable {
	/**
	 * A fixed version id keeps serialized copies readable across tiers.
	 */
	private static final long serialVersionUID = 1L;
}
