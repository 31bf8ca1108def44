/*
 * Carries a single repairOrg string, which stays empty until setRepairOrg stores a value.
 */
package com.sylarix.common_claim.dto.domain;

public class CIRepairInDto {
	private String repairOrg = "";

	public String getRepairOrg() {
		return repairOrg;
	}

	public void setRepairOrg(String repairOrg) {
		this.repairOrg = repairOrg;
	}
}
