/*
 * Serializable DTO that adds only a no-argument constructor to PrpCitemCarDtoBase.
 */
package com.sylarix.common_claim.dto.custom;

import java.io.Serializable;

public class PrpCitemCarDto extends PrpCitemCarDtoBase implements Serializable {

	public PrpCitemCarDto(){
		super();
	}
	

}
