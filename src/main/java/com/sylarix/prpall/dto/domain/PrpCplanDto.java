/*
 * Carries one row keyed by policyNo and serialNo: fee, rate and premium values as doubles, two
 * DateTime values, and text codes such as currency, endorseNo and flag. No setter validates or
 * rounds its input. String setters first pass the argument through StringUtils.rightTrim. Because
 * the fee fields are doubles, callers that add planFee or taxFee across many rows get binary
 * floating-point rounding and must round for display or comparison themselves.
 */
package com.sylarix.prpall.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpCplan data transfer object: one row of the table PrpCplan. This class is used to transfer data between tiers.
 */
public class PrpCplanDto implements Serializable {
	/**
	 * Fixed serialization ID; keep it unchanged if streams written by earlier builds must still
	 * load.
	 */
	private static final long serialVersionUID = 1L;

	private String policyNo = "";
	/**
	 * serialNo and payNo are long here, while the serialNo fields in PrpPcoinsDto and
	 * PrpPcoinsDetailDto are int, so moving a value between them needs an explicit cast.
	 */
	private long serialNo = 0L;
	private String currency = "";
	private long payNo = 0L;
	/**
	 * Every double starts at 0d, so an unset value cannot be told apart from one explicitly set to
	 * zero.
	 */
	private double planFee = 0d;
	private DateTime planStartDate = new DateTime();
	private double delinquentFee = 0d;
	private String endorseNo = "";
	private String flag = "";
	private double noTaxPremium = 0d;
	private String payReason = "";
	private DateTime planDate = new DateTime();
	private double planRate = 0d;
	private double taxFee = 0d;

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setSerialNo(long serialNo) {
		this.serialNo = serialNo;
	}

	public long getSerialNo() {
		return serialNo;
	}

	public void setCurrency(String currency) {
		this.currency = StringUtils.rightTrim(currency);
	}

	public String getCurrency() {
		return currency;
	}

	public void setPayNo(long payNo) {
		this.payNo = payNo;
	}

	public long getPayNo() {
		return payNo;
	}

	public void setPlanFee(double planFee) {
		this.planFee = planFee;
	}

	public double getPlanFee() {
		return planFee;
	}

	/**
	 * Stores the caller's reference itself, not a copy. A null argument replaces the default
	 * object.
	 */
	public void setPlanStartDate(DateTime planStartDate) {
		this.planStartDate = planStartDate;
	}

	public DateTime getPlanStartDate() {
		return planStartDate;
	}

	public void setDelinquentFee(double delinquentFee) {
		this.delinquentFee = delinquentFee;
	}

	public double getDelinquentFee() {
		return delinquentFee;
	}

	public void setEndorseNo(String endorseNo) {
		this.endorseNo = StringUtils.rightTrim(endorseNo);
	}

	public String getEndorseNo() {
		return endorseNo;
	}

	public void setFlag(String flag) {
		this.flag = StringUtils.rightTrim(flag);
	}

	public String getFlag() {
		return flag;
	}

	public void setNoTaxPremium(double noTaxPremium) {
		this.noTaxPremium = noTaxPremium;
	}

	public double getNoTaxPremium() {
		return noTaxPremium;
	}

	public void setPayReason(String payReason) {
		this.payReason = StringUtils.rightTrim(payReason);
	}

	public String getPayReason() {
		return payReason;
	}

	/**
	 * Same as setPlanStartDate: after the call, this object and the caller hold the same DateTime.
	 */
	public void setPlanDate(DateTime planDate) {
		this.planDate = planDate;
	}

	public DateTime getPlanDate() {
		return planDate;
	}

	public void setPlanRate(double planRate) {
		this.planRate = planRate;
	}

	public double getPlanRate() {
		return planRate;
	}

	public void setTaxFee(double taxFee) {
		this.taxFee = taxFee;
	}

	public double getTaxFee() {
		return taxFee;
	}
}
