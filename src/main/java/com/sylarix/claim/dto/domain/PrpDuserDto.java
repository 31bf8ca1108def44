package com.sylarix.claim.dto.domain;

import com.sylarix.common_claim.dto.custom.PrpDuserDtoBase;

import java.io.Serializable;

/**
 * PrpDuser data transfer object of the claim module: a user row, with the columns of
 * PrpDuserDtoBase.
 */
public class PrpDuserDto extends PrpDuserDtoBase implements Serializable {
	/**
	 * Fixed UID of this subclass only. The base class keeps its own.
	 */
	private static final long serialVersionUID = 1L;
}
