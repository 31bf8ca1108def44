/*
 * Holds one PrpTreinstrial row as a serializable bean, with a getter and setter per column and no
 * other behaviour. Its fields are a subset of PrpTreinsShareDto's, plus dangerDesc, and it lacks
 * fields such as reinsCode, payCode, commRate and taxRate. String setters pass values through
 * StringUtils.rightTrim, while numeric setters store their argument unchanged.
 */
package com.sylarix.reins.out.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpTreinstrial data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrpTreinstrialDto implements Serializable {
	/**
	 * The fixed identifier lets streams written before a field change still deserialize. Any field
	 * absent from such a stream arrives as null or 0 rather than its initializer.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Until set, String fields read as "" and numbers as 0.
	 */
	private String proposalNo = "";
	private int dangerNo = 0;
	private int serialNo = 0;
	private double acceptanceAmount = 0d;
	private double amount = 0d;
	private double commission = 0d;
	private String currency = "";
	/**
	 * dangerDesc is the only field here that PrpTreinsShareDto lacks.
	 */
	private String dangerDesc = "";
	private String flag = "";
	private double limitAmount = 0d;
	private double noTaxPremium = 0d;
	private double premium = 0d;
	private String reinsMode = "";
	private String sectionNo = "";
	private double shareRate = 0d;
	private double taxFee = 0d;
	private String treatyNo = "";
	private double vatTaxRate = 0d;

	public void setProposalNo(String proposalNo) {
		// Stores rightTrim's result, as every String setter in this bean does.
		this.proposalNo = StringUtils.rightTrim(proposalNo);
	}

	public String getProposalNo() {
		return proposalNo;
	}

	public void setDangerNo(int dangerNo) {
		this.dangerNo = dangerNo;
	}

	public int getDangerNo() {
		return dangerNo;
	}

	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}

	public int getSerialNo() {
		return serialNo;
	}

	public void setAcceptanceAmount(double acceptanceAmount) {
		this.acceptanceAmount = acceptanceAmount;
	}

	public double getAcceptanceAmount() {
		return acceptanceAmount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getAmount() {
		return amount;
	}

	public void setCommission(double commission) {
		this.commission = commission;
	}

	public double getCommission() {
		return commission;
	}

	public void setCurrency(String currency) {
		this.currency = StringUtils.rightTrim(currency);
	}

	public String getCurrency() {
		return currency;
	}

	public void setDangerDesc(String dangerDesc) {
		this.dangerDesc = StringUtils.rightTrim(dangerDesc);
	}

	public String getDangerDesc() {
		return dangerDesc;
	}

	public void setFlag(String flag) {
		this.flag = StringUtils.rightTrim(flag);
	}

	public String getFlag() {
		return flag;
	}

	public void setLimitAmount(double limitAmount) {
		this.limitAmount = limitAmount;
	}

	public double getLimitAmount() {
		return limitAmount;
	}

	public void setNoTaxPremium(double noTaxPremium) {
		this.noTaxPremium = noTaxPremium;
	}

	public double getNoTaxPremium() {
		return noTaxPremium;
	}

	public void setPremium(double premium) {
		this.premium = premium;
	}

	public double getPremium() {
		return premium;
	}

	public void setReinsMode(String reinsMode) {
		this.reinsMode = StringUtils.rightTrim(reinsMode);
	}

	public String getReinsMode() {
		return reinsMode;
	}

	public void setSectionNo(String sectionNo) {
		this.sectionNo = StringUtils.rightTrim(sectionNo);
	}

	public String getSectionNo() {
		return sectionNo;
	}

	/**
	 * No range is enforced. Any double, negative or above 100, is stored as given.
	 */
	public void setShareRate(double shareRate) {
		this.shareRate = shareRate;
	}

	public double getShareRate() {
		return shareRate;
	}

	public void setTaxFee(double taxFee) {
		this.taxFee = taxFee;
	}

	public double getTaxFee() {
		return taxFee;
	}

	public void setTreatyNo(String treatyNo) {
		this.treatyNo = StringUtils.rightTrim(treatyNo);
	}

	public String getTreatyNo() {
		return treatyNo;
	}

	/**
	 * Stored unchanged like every numeric field here. No field in this bean is computed from the
	 * others.
	 */
	public void setVatTaxRate(double vatTaxRate) {
		this.vatTaxRate = vatTaxRate;
	}

	public double getVatTaxRate() {
		return vatTaxRate;
	}
}
