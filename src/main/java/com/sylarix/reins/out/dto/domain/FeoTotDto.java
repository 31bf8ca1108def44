/*
 * Carries eight String, five double and one int value for one record through independent setter
 * and getter pairs. The String setters pass each argument through StringUtils.rightTrim, and the
 * numeric setters store it as given. No method relates the numeric fields to one another: amount,
 * amountEx, premium, premiumEx and exchRate are each set separately and never recomputed from the
 * others.
 */
package com.sylarix.reins.out.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * FeoTot data transfer object. This class is used to transfer data
 * between tiers.
 */
public class FeoTotDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Doubles start at 0 and are never validated, so a zero or negative exchRate, for example, is
	 * stored as passed.
	 */
	private double amount = 0d;
	private double amountEx = 0d;
	private int dangerNo = 0;
	private String endorseNo = "";
	private double exchRate = 0d;
	private String flag = "";
	private String policyNo = "";
	private double premium = 0d;
	private double premiumEx = 0d;
	private String proposalNo = "";
	private String riskCode = "";
	private String sCurrency = "";
	private String tCurrency = "";
	private String enquiryNo = "";

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmountEx(double amountEx) {
		this.amountEx = amountEx;
	}

	public double getAmountEx() {
		return amountEx;
	}

	public void setDangerNo(int dangerNo) {
		this.dangerNo = dangerNo;
	}

	public int getDangerNo() {
		return dangerNo;
	}

	public void setEndorseNo(String endorseNo) {
		this.endorseNo = StringUtils.rightTrim(endorseNo);
	}

	public String getEndorseNo() {
		return endorseNo;
	}

	public void setExchRate(double exchRate) {
		this.exchRate = exchRate;
	}

	public double getExchRate() {
		return exchRate;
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

	public void setPremium(double premium) {
		this.premium = premium;
	}

	public double getPremium() {
		return premium;
	}

	public void setPremiumEx(double premiumEx) {
		this.premiumEx = premiumEx;
	}

	public double getPremiumEx() {
		return premiumEx;
	}

	public void setProposalNo(String proposalNo) {
		this.proposalNo = StringUtils.rightTrim(proposalNo);
	}

	public String getProposalNo() {
		return proposalNo;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
	}

	/**
	 * Under the JavaBeans rule applied by java.beans.Introspector, getSCurrency and setSCurrency
	 * name a property SCurrency, not sCurrency, because its first two letters are upper case.
	 * Tools that map properties by name must use that spelling, and the same holds for TCurrency
	 * below.
	 */
	public void setSCurrency(String sCurrency) {
		this.sCurrency = StringUtils.rightTrim(sCurrency);
	}

	public String getSCurrency() {
		return sCurrency;
	}

	public void setTCurrency(String tCurrency) {
		this.tCurrency = StringUtils.rightTrim(tCurrency);
	}

	public String getTCurrency() {
		return tCurrency;
	}

	public void setEnquiryNo(String enquiryNo) {
		this.enquiryNo = StringUtils.rightTrim(enquiryNo);
	}

	public String getEnquiryNo() {
		return enquiryNo;
	}
}
