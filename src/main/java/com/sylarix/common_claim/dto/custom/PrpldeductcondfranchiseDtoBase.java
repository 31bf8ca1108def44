/*
 * Carries one deduction-condition entry for a registration as three strings: code, name and value.
 * All four fields start as empty strings, and each setter stores its argument through
 * StringUtils.rightTrim, so every field is written the same way. It has the same shape as
 * PrplclaimfranchiseDtoBase but is a separate type, so one cannot be passed where the other is
 * expected.
 */
package com.sylarix.common_claim.dto.custom;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class PrpldeductcondfranchiseDtoBase implements Serializable{
	private static final long serialVersionUID = 1L;
	private String registno = "";
	private String deductcondcode = "";
	private String deductcondname = "";
	/**
	 * The condition value is a string, so callers convert it themselves when they need a number.
	 */
	private String deductcondvalue = "";
	
	public void setRegistno(String registno){
		this.registno = StringUtils.rightTrim(registno);
	}

	public String getRegistno(){
		return this.registno;
	}

	public void setDeductcondcode(String deductcondcode){
		this.deductcondcode = StringUtils.rightTrim(deductcondcode);
	}

	public String getDeductcondcode(){
		return this.deductcondcode;
	}

	public void setDeductcondname(String deductcondname){
		this.deductcondname = StringUtils.rightTrim(deductcondname);
	}

	public String getDeductcondname(){
		return this.deductcondname;
	}

	public void setDeductcondvalue(String deductcondvalue){
		this.deductcondvalue = StringUtils.rightTrim(deductcondvalue);
	}

	public String getDeductcondvalue(){
		return this.deductcondvalue;
	}
	
}
