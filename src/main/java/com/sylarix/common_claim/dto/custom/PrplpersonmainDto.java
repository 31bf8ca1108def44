/*
 * Serializable subclass that adds only its own serialVersionUID to whatever PrplpersonmainDtoBase
 * declares.
 */
package com.sylarix.common_claim.dto.custom;

import java.io.Serializable;

public class PrplpersonmainDto extends PrplpersonmainDtoBase implements Serializable{
	private static final long serialVersionUID = 1L;
}
