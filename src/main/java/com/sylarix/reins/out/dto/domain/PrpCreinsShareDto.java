/*
 * Holds one reinsurance share line for a policy, identified by policyNo, dangerNo and serialNo. It
 * carries the treaty or reinsurer codes and names, rates, and the money amounts for that share. It
 * is a serializable bean that only stores values: String setters keep what StringUtils.rightTrim
 * returns, and double and int setters store their argument. Every field starts as the empty string
 * or zero.
 */
package com.sylarix.reins.out.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpCreinsShare data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrpCreinsShareDto implements Serializable {
	/**
	 * Keeping this value fixed lets streams written before a field was added still load. The new
	 * field then reads as null or 0, because field initializers do not run during deserialization.
	 */
	private static final long serialVersionUID = 1L;

	private String policyNo = "";
	private int dangerNo = 0;
	private int serialNo = 0;
	/**
	 * amount, acceptanceAmount and limitAmount are stored independently, and no setter checks that
	 * one stays within another.
	 */
	private double acceptanceAmount = 0d;
	private double amount = 0d;
	/**
	 * commission and commRate are independent, so setting commRate does not recompute commission
	 * from premium, and setting commission does not change commRate.
	 */
	private double commission = 0d;
	private double commRate = 0d;
	private String currency = "";
	private String currencyFlag = "";
	private String facFlag = "";
	private String flag = "";
	/**
	 * The bean property is FReinsCode, because JavaBeans keeps both leading capitals; FReinsName
	 * works the same way.
	 */
	private String fReinsCode = "";
	private String fReinsName = "";
	private double limitAmount = 0d;
	/**
	 * noTaxPremium, taxFee, taxRate and vatTaxRate are each set separately, and premium is not
	 * derived from noTaxPremium plus taxFee here.
	 */
	private double noTaxPremium = 0d;
	private double othRate = 0d;
	private String payCode = "";
	private String payName = "";
	private double premium = 0d;
	private String proposalNo = "";
	private String refNo = "";
	private String reinsCode = "";
	private String reinsMode = "";
	private String reinsName = "";
	/**
	 * reinsNo and serialNo are ints that default to 0, so an unset number looks the same as a real
	 * 0.
	 */
	private int reinsNo = 0;
	private String reinsType = "";
	/**
	 * This property is spelled remarks, all lowercase, while PrpCdangerUnitDto uses reMarks.
	 */
	private String remarks = "";
	private String sectionNo = "";
	/**
	 * shareRate is stored as passed with no range check, so nothing here keeps the rates of
	 * several share rows adding up to any total.
	 */
	private double shareRate = 0d;
	private double taxFee = 0d;
	private double taxRate = 0d;
	private String treatyNo = "";
	private double vatTaxRate = 0d;

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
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

	/**
	 * Each double setter stores its argument exactly, including negative values and NaN.
	 */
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

	public void setCommRate(double commRate) {
		this.commRate = commRate;
	}

	public double getCommRate() {
		return commRate;
	}

	public void setCurrency(String currency) {
		this.currency = StringUtils.rightTrim(currency);
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrencyFlag(String currencyFlag) {
		this.currencyFlag = StringUtils.rightTrim(currencyFlag);
	}

	public String getCurrencyFlag() {
		return currencyFlag;
	}

	public void setFacFlag(String facFlag) {
		this.facFlag = StringUtils.rightTrim(facFlag);
	}

	public String getFacFlag() {
		return facFlag;
	}

	public void setFlag(String flag) {
		this.flag = StringUtils.rightTrim(flag);
	}

	public String getFlag() {
		return flag;
	}

	public void setFReinsCode(String fReinsCode) {
		this.fReinsCode = StringUtils.rightTrim(fReinsCode);
	}

	public String getFReinsCode() {
		return fReinsCode;
	}

	public void setFReinsName(String fReinsName) {
		this.fReinsName = StringUtils.rightTrim(fReinsName);
	}

	public String getFReinsName() {
		return fReinsName;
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

	public void setOthRate(double othRate) {
		this.othRate = othRate;
	}

	public double getOthRate() {
		return othRate;
	}

	public void setPayCode(String payCode) {
		this.payCode = StringUtils.rightTrim(payCode);
	}

	public String getPayCode() {
		return payCode;
	}

	public void setPayName(String payName) {
		this.payName = StringUtils.rightTrim(payName);
	}

	public String getPayName() {
		return payName;
	}

	public void setPremium(double premium) {
		this.premium = premium;
	}

	public double getPremium() {
		return premium;
	}

	public void setProposalNo(String proposalNo) {
		this.proposalNo = StringUtils.rightTrim(proposalNo);
	}

	public String getProposalNo() {
		return proposalNo;
	}

	public void setRefNo(String refNo) {
		this.refNo = StringUtils.rightTrim(refNo);
	}

	public String getRefNo() {
		return refNo;
	}

	public void setReinsCode(String reinsCode) {
		this.reinsCode = StringUtils.rightTrim(reinsCode);
	}

	public String getReinsCode() {
		return reinsCode;
	}

	public void setReinsMode(String reinsMode) {
		this.reinsMode = StringUtils.rightTrim(reinsMode);
	}

	public String getReinsMode() {
		return reinsMode;
	}

	public void setReinsName(String reinsName) {
		this.reinsName = StringUtils.rightTrim(reinsName);
	}

	public String getReinsName() {
		return reinsName;
	}

	public void setReinsNo(int reinsNo) {
		this.reinsNo = reinsNo;
	}

	public int getReinsNo() {
		return reinsNo;
	}

	public void setReinsType(String reinsType) {
		this.reinsType = StringUtils.rightTrim(reinsType);
	}

	public String getReinsType() {
		return reinsType;
	}

	public void setRemarks(String remarks) {
		this.remarks = StringUtils.rightTrim(remarks);
	}

	public String getRemarks() {
		return remarks;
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

	public void setTaxFee(double taxFee) {
		this.taxFee = taxFee;
	}

	public double getTaxFee() {
		return taxFee;
	}

	public void setTaxRate(double taxRate) {
		this.taxRate = taxRate;
	}

	public double getTaxRate() {
		return taxRate;
	}

	/**
	 * treatyNo holds the StringUtils.rightTrim result, so a lookup that uses the untrimmed string
	 * may not match the stored value.
	 */
	public void setTreatyNo(String treatyNo) {
		this.treatyNo = StringUtils.rightTrim(treatyNo);
	}

	public String getTreatyNo() {
		return treatyNo;
	}

	/**
	 * vatTaxRate is stored as given, and setting it does not change taxFee or taxRate.
	 */
	public void setVatTaxRate(double vatTaxRate) {
		this.vatTaxRate = vatTaxRate;
	}

	public double getVatTaxRate() {
		return vatTaxRate;
	}
}
