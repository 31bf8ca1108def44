/*
 * Carries one record of trial figures as independent mutable fields: string identifiers, two int
 * numbers, and a set of double amounts, rates, commissions and taxes together with their change
 * counterparts. Each String setter stores what StringUtils.rightTrim returns for its argument. The
 * int and double setters store the argument unchanged, with no range or sign check. No method
 * reads one field to derive another, so callers may fill fields in any order, and keeping related
 * amounts consistent is left to them.
 */
package com.sylarix.reins.out.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpPreinsTrial data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrpPreinsTrialDto implements Serializable {
	/**
	 * The fixed value keeps the stream identity stable when fields are added. When an older stream
	 * lacks a field, that field is left null or zero rather than taking its empty-string or zero
	 * initializer, because field initializers do not run during deserialization.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Strings start as the empty string and numbers at zero, so a freshly built object reports
	 * empty values instead of null.
	 */
	private String endorseNo = "";
	private int dangerNo = 0;
	private int serialNo = 0;
	/**
	 * These amounts are binary doubles: adding 0.1 and 0.2 read from two of them gives
	 * 0.30000000000000004, so exact equality checks on sums built from these fields can miss by a
	 * tiny margin.
	 */
	private double acceptanceAmount = 0d;
	private double acceptanceChgAmount = 0d;
	private double amount = 0d;
	private double chgAmount = 0d;
	private double chgCommission = 0d;
	private double chgLimitAmount = 0d;
	private double chgNoTaxPremium = 0d;
	private double chgPremium = 0d;
	private double chgTaxFee = 0d;
	private double commission = 0d;
	private String currency = "";
	private String dangerDesc = "";
	private String flag = "";
	private double limitamount = 0d;
	private String policyNo = "";
	private double premium = 0d;
	private String reinsMode = "";
	private String sectionNo = "";
	private double shareRate = 0d;
	private String treatyNo = "";
	private double vatTaxRate = 0d;

	public void setEndorseNo(String endorseNo) {
		// The field takes StringUtils.rightTrim's result rather than the argument itself, so
		// getEndorseNo may differ from what was passed in; the other String setters in this class
		// follow the same rule.
		this.endorseNo = StringUtils.rightTrim(endorseNo);
	}

	public String getEndorseNo() {
		return endorseNo;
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

	public void setAcceptanceChgAmount(double acceptanceChgAmount) {
		this.acceptanceChgAmount = acceptanceChgAmount;
	}

	public double getAcceptanceChgAmount() {
		return acceptanceChgAmount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getAmount() {
		return amount;
	}

	public void setChgAmount(double chgAmount) {
		this.chgAmount = chgAmount;
	}

	public double getChgAmount() {
		return chgAmount;
	}

	public void setChgCommission(double chgCommission) {
		this.chgCommission = chgCommission;
	}

	public double getChgCommission() {
		return chgCommission;
	}

	public void setChgLimitAmount(double chgLimitAmount) {
		this.chgLimitAmount = chgLimitAmount;
	}

	public double getChgLimitAmount() {
		return chgLimitAmount;
	}

	public void setChgNoTaxPremium(double chgNoTaxPremium) {
		this.chgNoTaxPremium = chgNoTaxPremium;
	}

	public double getChgNoTaxPremium() {
		return chgNoTaxPremium;
	}

	public void setChgPremium(double chgPremium) {
		this.chgPremium = chgPremium;
	}

	public double getChgPremium() {
		return chgPremium;
	}

	public void setChgTaxFee(double chgTaxFee) {
		this.chgTaxFee = chgTaxFee;
	}

	public double getChgTaxFee() {
		return chgTaxFee;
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

	/**
	 * Under JavaBeans naming this pair defines a property called limitamount, with a lower-case a,
	 * unlike chgLimitAmount, so tools that copy properties by name must use that exact spelling.
	 */
	public void setLimitamount(double limitamount) {
		this.limitamount = limitamount;
	}

	public double getLimitamount() {
		return limitamount;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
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

	public void setShareRate(double shareRate) {
		this.shareRate = shareRate;
	}

	public double getShareRate() {
		return shareRate;
	}

	public void setTreatyNo(String treatyNo) {
		this.treatyNo = StringUtils.rightTrim(treatyNo);
	}

	public String getTreatyNo() {
		return treatyNo;
	}

	public void setVatTaxRate(double vatTaxRate) {
		this.vatTaxRate = vatTaxRate;
	}

	public double getVatTaxRate() {
		return vatTaxRate;
	}
}
