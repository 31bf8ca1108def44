/*
 * Holds one PrpCPplan row as fourteen independent text properties behind plain getter/setter
 * pairs. The same property names appear in PrpCPplanCoinsSchema, which adds only coinsCode, so
 * values move between the two classes name for name. Each setter touches only its own field, so no
 * call order is required.
 */
package com.sylarix.prpall.schema;

import java.io.Serializable;

/**
 * One row of the table PrpCPplan in the older Schema/DB/BL generation: every value as text,
 * the way the pages and the older programs hand it around.
 */
public class PrpCPplanSchema implements Serializable {
	/**
	 * Pins the serialization identifier. On deserialization the "" initializers are skipped, so
	 * any field not present in the stream is left null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to "", so an unset property reads back as empty text rather than null.
	 */
	private String policyNo = "";
	private String serialNo = "";
	private String currency = "";
	private String payNo = "";
	private String planDate = "";
	/**
	 * planFee, planRate, taxFee and noTaxPremium are kept as text. The class never relates them,
	 * so setting taxFee leaves noTaxPremium as it was.
	 */
	private String planFee = "";
	private String delinquentFee = "";
	private String endorseNo = "";
	private String flag = "";
	private String noTaxPremium = "";
	private String payReason = "";
	private String planRate = "";
	private String planStartDate = "";
	private String taxFee = "";

	/**
	 * Assigns without validation, so whatever is passed, including null, is what the matching
	 * getter returns.
	 */
	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getCurrency() {
		return currency;
	}

	public void setPayNo(String payNo) {
		this.payNo = payNo;
	}

	public String getPayNo() {
		return payNo;
	}

	public void setPlanDate(String planDate) {
		this.planDate = planDate;
	}

	public String getPlanDate() {
		return planDate;
	}

	public void setPlanFee(String planFee) {
		this.planFee = planFee;
	}

	public String getPlanFee() {
		return planFee;
	}

	public void setDelinquentFee(String delinquentFee) {
		this.delinquentFee = delinquentFee;
	}

	public String getDelinquentFee() {
		return delinquentFee;
	}

	public void setEndorseNo(String endorseNo) {
		this.endorseNo = endorseNo;
	}

	public String getEndorseNo() {
		return endorseNo;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getFlag() {
		return flag;
	}

	public void setNoTaxPremium(String noTaxPremium) {
		this.noTaxPremium = noTaxPremium;
	}

	public String getNoTaxPremium() {
		return noTaxPremium;
	}

	public void setPayReason(String payReason) {
		this.payReason = payReason;
	}

	public String getPayReason() {
		return payReason;
	}

	public void setPlanRate(String planRate) {
		this.planRate = planRate;
	}

	public String getPlanRate() {
		return planRate;
	}

	public void setPlanStartDate(String planStartDate) {
		this.planStartDate = planStartDate;
	}

	public String getPlanStartDate() {
		return planStartDate;
	}

	public void setTaxFee(String taxFee) {
		this.taxFee = taxFee;
	}

	public String getTaxFee() {
		return taxFee;
	}
}
