/*
 * Wraps one car loss part string, starting as "" so the getter is non-null.
 */
package com.sylarix.common_claim.dto.domain;

/**
 * 车险损失部位
 * 
 */
public class CILossPartInDto {
	private String lossPart;

	public CILossPartInDto() {
		lossPart = "";
	}

	public String getLossPart() {
		return lossPart;
	}

	public void setLossPart(String lossPart) {
		this.lossPart = lossPart;
	}

}
