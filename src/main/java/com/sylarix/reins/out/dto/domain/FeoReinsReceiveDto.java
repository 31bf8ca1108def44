/*
 * Holds one record of sixteen String, five double and two int values that callers fill through
 * setters and read back through getters. No method reads or derives one field from another, so
 * setters may be called in any order and a value changes only when its own setter runs. Every
 * String setter passes its argument through StringUtils.rightTrim before storing it, while the
 * numeric setters store the argument unchanged with no range check. Implementing Serializable lets
 * the whole record travel between tiers as one object.
 */
package com.sylarix.reins.out.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * FeoReinsReceive data transfer object. This class is used to transfer data
 * between tiers.
 */
public class FeoReinsReceiveDto implements Serializable {
	/**
	 * Fixed at 1L, so adding or removing fields keeps older serialized streams readable. A field
	 * absent from the stream is left at null or 0 on deserialization, because the declared
	 * initializers below run only when the constructor runs.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * String fields start as empty strings, so a getter on a newly constructed object returns ""
	 * rather than null until its setter is called.
	 */
	private String certiNo = "";
	/**
	 * Numeric fields start at zero, and because they are primitives, a getter that returns 0
	 * cannot tell an unset value from one explicitly set to 0.
	 */
	private double commRate = 0d;
	private String currencyFlag = "";
	private int dangerNo = 0;
	private double deductibleValue = 0d;
	private String endorseNo = "";
	private String facFlag = "";
	private String finalReinsCode = "";
	private String finalReinsName = "";
	private String flag = "";
	private double othRate = 0d;
	private String payCode = "";
	private String payName = "";
	private String policyNo = "";
	private String proposalNo = "";
	private String reinsCode = "";
	private String reinsName = "";
	private String reinsType = "";
	private String riskCode = "";
	private int serialNo = 0;
	private double shareRate = 0d;
	private double taxRate = 0d;
	private String enquiryNo = "";

	/**
	 * The stored value is whatever StringUtils.rightTrim returns for the argument, so getCertiNo
	 * may differ from the string passed in; the same holds for every String setter in this class.
	 */
	public void setCertiNo(String certiNo) {
		this.certiNo = StringUtils.rightTrim(certiNo);
	}

	public String getCertiNo() {
		return certiNo;
	}

	/**
	 * Rate fields such as this one, othRate, shareRate and taxRate are stored exactly as given;
	 * the class never combines them or checks that they fall in any range.
	 */
	public void setCommRate(double commRate) {
		this.commRate = commRate;
	}

	public double getCommRate() {
		return commRate;
	}

	public void setCurrencyFlag(String currencyFlag) {
		this.currencyFlag = StringUtils.rightTrim(currencyFlag);
	}

	public String getCurrencyFlag() {
		return currencyFlag;
	}

	public void setDangerNo(int dangerNo) {
		this.dangerNo = dangerNo;
	}

	public int getDangerNo() {
		return dangerNo;
	}

	public void setDeductibleValue(double deductibleValue) {
		this.deductibleValue = deductibleValue;
	}

	public double getDeductibleValue() {
		return deductibleValue;
	}

	public void setEndorseNo(String endorseNo) {
		this.endorseNo = StringUtils.rightTrim(endorseNo);
	}

	public String getEndorseNo() {
		return endorseNo;
	}

	public void setFacFlag(String facFlag) {
		this.facFlag = StringUtils.rightTrim(facFlag);
	}

	public String getFacFlag() {
		return facFlag;
	}

	public void setFinalReinsCode(String finalReinsCode) {
		this.finalReinsCode = StringUtils.rightTrim(finalReinsCode);
	}

	public String getFinalReinsCode() {
		return finalReinsCode;
	}

	public void setFinalReinsName(String finalReinsName) {
		this.finalReinsName = StringUtils.rightTrim(finalReinsName);
	}

	public String getFinalReinsName() {
		return finalReinsName;
	}

	public void setFlag(String flag) {
		this.flag = StringUtils.rightTrim(flag);
	}

	public String getFlag() {
		return flag;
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

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setProposalNo(String proposalNo) {
		this.proposalNo = StringUtils.rightTrim(proposalNo);
	}

	public String getProposalNo() {
		return proposalNo;
	}

	public void setReinsCode(String reinsCode) {
		this.reinsCode = StringUtils.rightTrim(reinsCode);
	}

	public String getReinsCode() {
		return reinsCode;
	}

	public void setReinsName(String reinsName) {
		this.reinsName = StringUtils.rightTrim(reinsName);
	}

	public String getReinsName() {
		return reinsName;
	}

	public void setReinsType(String reinsType) {
		this.reinsType = StringUtils.rightTrim(reinsType);
	}

	public String getReinsType() {
		return reinsType;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}

	public int getSerialNo() {
		return serialNo;
	}

	public void setShareRate(double shareRate) {
		this.shareRate = shareRate;
	}

	public double getShareRate() {
		return shareRate;
	}

	public void setTaxRate(double taxRate) {
		this.taxRate = taxRate;
	}

	public double getTaxRate() {
		return taxRate;
	}

	public void setEnquiryNo(String enquiryNo) {
		this.enquiryNo = StringUtils.rightTrim(enquiryNo);
	}

	public String getEnquiryNo() {
		return enquiryNo;
	}
}
