/*
 * Serializable holder that pairs a repairOrg string, empty by default, with the int numbers
 * serialNo and praentSerialNo, both 0 until set; every setter stores its argument unchanged.
 */
package com.sylarix.common_claim.dto.domain;

import java.io.Serializable;

public class CIPrpLrepairDto implements Serializable {

	private static final long serialVersionUID = 1L;
	 private String repairOrg = "";
	 private int serialNo = 0;
	 private int praentSerialNo = 0;
	
	 public String getRepairOrg() {
		return repairOrg;
	}
	public void setRepairOrg(String repairOrg) {
		this.repairOrg = repairOrg;
	}
	public int getSerialNo() {
		return serialNo;
	}
	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}
	public int getPraentSerialNo() {
		return praentSerialNo;
	}
	public void setPraentSerialNo(int praentSerialNo) {
		this.praentSerialNo = praentSerialNo;
	}
}
