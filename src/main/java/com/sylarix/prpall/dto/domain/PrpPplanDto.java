/*
 * Keeps one plan row in private fields behind get/set pairs. String setters store the output of
 * StringUtils.rightTrim, while the long, double and DateTime setters store the argument as given.
 * No method computes or checks one field from another.
 */
package com.sylarix.prpall.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpPplan data transfer object: one row of the table PrpPplan. This class is used to transfer data between tiers.
 */
public class PrpPplanDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String endorseNo = "";
	/**
	 * serialNo and payNo are separate longs that no setter increments or validates, so uniqueness
	 * and ordering rest with whoever fills the object.
	 */
	private long serialNo = 0L;
	private long payNo = 0L;
	private String payReason = "";
	/**
	 * Each instance gets its own DateTime for planDate and planStartDate at construction. Their
	 * setters accept null, after which the getters return null.
	 */
	private DateTime planDate = new DateTime();
	private DateTime planStartDate = new DateTime();
	private String currency = "";
	private double planFee = 0d;
	private double planRate = 0d;
	private double delinquentFee = 0d;
	/**
	 * noTaxPremium and taxFee are not summed into planFee here. For example, setting them to 100
	 * and 6 leaves planFee at 0 until it is set itself.
	 */
	private double noTaxPremium = 0d;
	private double taxFee = 0d;
	private String flag = "";
	private String policyNo = "";

	public void setEndorseNo(String endorseNo) {
		this.endorseNo = StringUtils.rightTrim(endorseNo);
	}

	public String getEndorseNo() {
		return endorseNo;
	}

	public void setSerialNo(long serialNo) {
		this.serialNo = serialNo;
	}

	public long getSerialNo() {
		return serialNo;
	}

	public void setPayNo(long payNo) {
		this.payNo = payNo;
	}

	public long getPayNo() {
		return payNo;
	}

	public void setPayReason(String payReason) {
		this.payReason = StringUtils.rightTrim(payReason);
	}

	public String getPayReason() {
		return payReason;
	}

	public void setPlanDate(DateTime planDate) {
		this.planDate = planDate;
	}

	public DateTime getPlanDate() {
		return planDate;
	}

	public void setPlanStartDate(DateTime planStartDate) {
		this.planStartDate = planStartDate;
	}

	public DateTime getPlanStartDate() {
		return planStartDate;
	}

	public void setCurrency(String currency) {
		this.currency = StringUtils.rightTrim(currency);
	}

	public String getCurrency() {
		return currency;
	}

	public void setPlanFee(double planFee) {
		this.planFee = planFee;
	}

	public double getPlanFee() {
		return planFee;
	}

	/**
	 * The rate is stored exactly as passed, with no scaling between fraction and percentage forms.
	 */
	public void setPlanRate(double planRate) {
		this.planRate = planRate;
	}

	public double getPlanRate() {
		return planRate;
	}

	public void setDelinquentFee(double delinquentFee) {
		this.delinquentFee = delinquentFee;
	}

	public double getDelinquentFee() {
		return delinquentFee;
	}

	public void setNoTaxPremium(double noTaxPremium) {
		this.noTaxPremium = noTaxPremium;
	}

	public double getNoTaxPremium() {
		return noTaxPremium;
	}

	public void setTaxFee(double taxFee) {
		this.taxFee = taxFee;
	}

	public double getTaxFee() {
		return taxFee;
	}

	public void setFlag(String flag) {
		this.flag = StringUtils.rightTrim(flag);
	}

	public String getFlag() {
		return flag;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
	}
}
