/*
 * A concrete serializable type that adds no members to the fields inherited from
 * PrplclaimfranchiseDtoBase.
 */
package com.sylarix.common_claim.dto.custom;

import java.io.Serializable;

public class PrplclaimfranchiseDto extends PrplclaimfranchiseDtoBase implements Serializable{
	private static final long serialVersionUID = 1L;

}
