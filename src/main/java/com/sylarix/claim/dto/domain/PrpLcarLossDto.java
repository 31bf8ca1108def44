package com.sylarix.claim.dto.domain;

import java.io.Serializable;

/**
 * PrpLcarLoss data transfer object of the claim module. The car loss row is held by the
 * common_claim class of the same table; this name is the one the claim actions take.
 */
public class PrpLcarLossDto extends com.sylarix.common_claim.dto.custom.PrpLcarLossDto implements Serializable {
	/**
	 * Fixed UID of this subclass only. The base class keeps its own.
	 */
	private static final long serialVersionUID = 1L;
}
