/*
 * Carries one PrpLregist record between tiers as a Serializable bean: four strings and three
 * DateTime values. String setters store the StringUtils.rightTrim result of their argument.
 * DateTime setters store the reference they receive. Strings start as "" and each date as its own
 * DateTime built at construction.
 */
package com.sylarix.claim.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpLregist data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrpLregistDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String registNo = "";
	private String policyNo = "";
	private String riskCode = "";
	private String comCode = "";
	/**
	 * Each of the three date fields gets a separate DateTime instance per bean, so changing one
	 * bean's default date never affects another bean or another field.
	 */
	private DateTime damageStartDate = new DateTime();
	private DateTime reportDate = new DateTime();
	private DateTime inputDate = new DateTime();

	public void setRegistNo(String registNo) {
		this.registNo = StringUtils.rightTrim(registNo);
	}

	public String getRegistNo() {
		return registNo;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setComCode(String comCode) {
		this.comCode = StringUtils.rightTrim(comCode);
	}

	public String getComCode() {
		return comCode;
	}

	public void setDamageStartDate(DateTime damageStartDate) {
		// The same applies to all three date setters: the given object is stored without a copy,
		// and null is stored as null, replacing the default.
		this.damageStartDate = damageStartDate;
	}

	public DateTime getDamageStartDate() {
		return damageStartDate;
	}

	public void setReportDate(DateTime reportDate) {
		this.reportDate = reportDate;
	}

	public DateTime getReportDate() {
		return reportDate;
	}

	public void setInputDate(DateTime inputDate) {
		this.inputDate = inputDate;
	}

	public DateTime getInputDate() {
		return inputDate;
	}
}
