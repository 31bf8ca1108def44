package com.sylarix.newClaim.dto.domain;

import java.io.Serializable;

/**
 * PrpLthirdParty data transfer object of the new claim flow: the columns of the vehicle row are
 * those of the common_claim base of the same table.
 */
public class PrpLthirdPartyDtoBase extends com.sylarix.common_claim.dto.domain.PrpLthirdPartyDtoBase implements Serializable {
	/**
	 * This class declares no fields of its own. Every column comes from the parent class.
	 */
	private static final long serialVersionUID = 1L;
}
