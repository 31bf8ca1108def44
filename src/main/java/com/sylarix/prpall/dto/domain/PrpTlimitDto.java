/*
 * Carries one PrpTlimit row between tiers: a proposal number, a long limit number, a double fee
 * and three code strings. The String values pass through StringUtils.rightTrim on the way in, and
 * the numbers are stored as given.
 */
package com.sylarix.prpall.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpTlimit data transfer object: one row of the table PrpTlimit. This class is used to transfer data between tiers.
 */
public class PrpTlimitDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String proposalNo = "";
	/**
	 * As a primitive, limitNo reads 0 both when unset and when set to zero.
	 */
	private long limitNo = 0L;
	private double limitFee = 0d;
	private String riskCode = "";
	private String limitType = "";
	private String currency = "";

	public void setProposalNo(String proposalNo) {
		this.proposalNo = StringUtils.rightTrim(proposalNo);
	}

	public String getProposalNo() {
		return proposalNo;
	}

	public void setLimitNo(long limitNo) {
		this.limitNo = limitNo;
	}

	public long getLimitNo() {
		return limitNo;
	}

	public void setLimitFee(double limitFee) {
		// No sign or range check is made; any double, including a negative one, is kept.
		this.limitFee = limitFee;
	}

	public double getLimitFee() {
		return limitFee;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setLimitType(String limitType) {
		this.limitType = StringUtils.rightTrim(limitType);
	}

	public String getLimitType() {
		return limitType;
	}

	public void setCurrency(String currency) {
		this.currency = StringUtils.rightTrim(currency);
	}

	public String getCurrency() {
		return currency;
	}
}
