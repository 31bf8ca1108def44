/*
 * Holds one repair organisation name as a string; the constructor sets it to "" so the getter
 * starts non-null.
 */
package com.sylarix.common_claim.dto.domain;

/**
 * 定损修理厂
 * 
 */
public class CIActuralRepairInDto {
	private String ActuralRepairOrg;

	public CIActuralRepairInDto() {
		ActuralRepairOrg = "";
	}

	public String getActuralRepairOrg() {
		return ActuralRepairOrg;
	}

	public void setActuralRepairOrg(String acturalRepairOrg) {
		ActuralRepairOrg = acturalRepairOrg;
	}

}
