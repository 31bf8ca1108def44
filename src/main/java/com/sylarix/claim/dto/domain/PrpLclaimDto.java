/*
 * Carries one PrpLclaim row between tiers; it is the type that BLPrpLclaimFacade.findByPrimaryKey
 * returns and that ClaimDto wraps. It holds claimNo along with registration and policy numbers,
 * risk, class and company codes, claim type, damage start date, currency and amount paid. String
 * setters keep StringUtils.rightTrim of the argument, and the date and the double are stored as
 * given.
 */
package com.sylarix.claim.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpLclaim data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrpLclaimDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String claimNo = "";
	private String registNo = "";
	private String policyNo = "";
	private String riskCode = "";
	private String classCode = "";
	private String comCode = "";
	private String claimType = "";
	/**
	 * The date starts as a new DateTime rather than null. Its setter stores the passed reference
	 * itself, including null.
	 */
	private DateTime damageStartDate = new DateTime();
	private String currency = "";
	/**
	 * sumPaid is a plain double with default 0, and nothing here sums it from other rows.
	 */
	private double sumPaid = 0d;

	public void setClaimNo(String claimNo) {
		this.claimNo = StringUtils.rightTrim(claimNo);
	}

	public String getClaimNo() {
		return claimNo;
	}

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

	public void setClassCode(String classCode) {
		this.classCode = StringUtils.rightTrim(classCode);
	}

	public String getClassCode() {
		return classCode;
	}

	public void setComCode(String comCode) {
		this.comCode = StringUtils.rightTrim(comCode);
	}

	public String getComCode() {
		return comCode;
	}

	public void setClaimType(String claimType) {
		this.claimType = StringUtils.rightTrim(claimType);
	}

	public String getClaimType() {
		return claimType;
	}

	public void setDamageStartDate(DateTime damageStartDate) {
		this.damageStartDate = damageStartDate;
	}

	public DateTime getDamageStartDate() {
		return damageStartDate;
	}

	public void setCurrency(String currency) {
		this.currency = StringUtils.rightTrim(currency);
	}

	public String getCurrency() {
		return currency;
	}

	public void setSumPaid(double sumPaid) {
		this.sumPaid = sumPaid;
	}

	public double getSumPaid() {
		return sumPaid;
	}
}
