/*
 * Serializable holder for a lossPart string together with the int numbers serialNo and
 * praentSerialNo, which start at 0.
 */
package com.sylarix.common_claim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class CIPrpLrepairFeeDto implements Serializable {

	private static final long serialVersionUID = 1L;
	private String lossPart = "";
	private int serialNo = 0;
	private int praentSerialNo = 0;
	  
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
	
	/**
	 * Stores the result of StringUtils.rightTrim instead of the raw argument, so getLossPart
	 * returns that form.
	 */
	public void setLossPart(String lossPart){
	    this.lossPart = StringUtils.rightTrim(lossPart);
	  }

	public String getLossPart(){
	    return lossPart;
	  }
}
