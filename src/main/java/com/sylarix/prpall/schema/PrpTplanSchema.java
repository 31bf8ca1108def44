/*
 * Carries one PrpTplan row between the pages and the older programs as plain text; each setter
 * stores its argument unchanged and each getter hands it back, with no parsing, trimming or
 * checks. Every field starts as an empty string, so a fresh object answers "" rather than null
 * until a setter is called.
 */
package com.sylarix.prpall.schema;

import java.io.Serializable;

/**
 * One row of the table PrpTplan in the older Schema/DB/BL generation: every value as text,
 * the way the pages and the older programs hand it around.
 */
public class PrpTplanSchema implements Serializable {
	/**
	 * Set explicitly, so the serialized form does not rest on a hash the runtime would compute
	 * from the class.
	 */
	private static final long serialVersionUID = 1L;

	private String proposalNo = "";
	private String serialNo = "";
	private String currency = "";
	private String payNo = "";
	/**
	 * The fee, rate and premium fields from here to taxFee are only text; the class never reads
	 * them as numbers, so a caller that computes with them converts them itself and must handle
	 * the empty default.
	 */
	private String planFee = "";
	private String planStartDate = "";
	private String payReason = "";
	private String planDate = "";
	private String planRate = "";
	private String delinquentFee = "";
	private String noTaxPremium = "";
	private String taxFee = "";
	private String flag = "";

	/**
	 * Null is stored as given, after which the getter returns null instead of the empty default.
	 */
	public void setProposalNo(String proposalNo) {
		this.proposalNo = proposalNo;
	}

	public String getProposalNo() {
		return proposalNo;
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

	public void setPlanFee(String planFee) {
		this.planFee = planFee;
	}

	public String getPlanFee() {
		return planFee;
	}

	public void setPlanStartDate(String planStartDate) {
		this.planStartDate = planStartDate;
	}

	public String getPlanStartDate() {
		return planStartDate;
	}

	public void setPayReason(String payReason) {
		this.payReason = payReason;
	}

	public String getPayReason() {
		return payReason;
	}

	public void setPlanDate(String planDate) {
		this.planDate = planDate;
	}

	public String getPlanDate() {
		return planDate;
	}

	public void setPlanRate(String planRate) {
		this.planRate = planRate;
	}

	public String getPlanRate() {
		return planRate;
	}

	public void setDelinquentFee(String delinquentFee) {
		this.delinquentFee = delinquentFee;
	}

	public String getDelinquentFee() {
		return delinquentFee;
	}

	public void setNoTaxPremium(String noTaxPremium) {
		this.noTaxPremium = noTaxPremium;
	}

	public String getNoTaxPremium() {
		return noTaxPremium;
	}

	public void setTaxFee(String taxFee) {
		this.taxFee = taxFee;
	}

	public String getTaxFee() {
		return taxFee;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getFlag() {
		return flag;
	}
}
