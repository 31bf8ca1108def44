package com.sylarix.claim.dto.domain;

import java.io.Serializable;

/**
 * PrpCitemCar data transfer object of the claim module: the insured vehicle of a policy. The
 * columns are held by the common_claim class of the same table.
 */
public class PrpCitemCarDto extends com.sylarix.common_claim.dto.custom.PrpCitemCarDto implements Serializable {
	/**
	 * The subclass declares its own UID, separate from the one of the class it extends.
	 */
	private static final long serialVersionUID = 1L;
}
