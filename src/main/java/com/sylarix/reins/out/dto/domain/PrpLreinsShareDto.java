/*
 * Holds one reinsurance share of a claim payment. It carries claim and certificate identifiers,
 * treaty or reinsurer codes and names, a share rate and the paid value. Many of its fields,
 * including treatyNo, sectionNo, reinsCode, reinsName, shareRate and the F-prefixed codes, share a
 * name and type with PrpCreinsShareDto. On the amount side it keeps only payValue and
 * acceptanceSumPaid. String setters keep what StringUtils.rightTrim returns, and numbers are
 * stored as given.
 */
package com.sylarix.reins.out.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpLreinsShare data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrpLreinsShareDto implements Serializable {
	/**
	 * Fields missing from an older serialized stream come back as null or 0, not as their initial
	 * values, because deserialization skips the field initializers.
	 */
	private static final long serialVersionUID = 1L;

	private double acceptanceSumPaid = 0d;
	private String certiNo = "";
	private String certiType = "";
	/**
	 * This property is spelled claimAddTimes, while PrpLdangerUnitDto uses claimADDTimes, so
	 * copying by property name does not pair the two.
	 */
	private int claimAddTimes = 0;
	private String claimNo = "";
	private String currency = "";
	private String currencyFlag = "";
	private int dangerNo = 0;
	private String facFlag = "";
	private String flag = "";
	/**
	 * JavaBeans names this property FReinsCode, keeping both leading capitals; FReinsName is named
	 * the same way.
	 */
	private String fReinsCode = "";
	private String fReinsName = "";
	private String payCode = "";
	private String payName = "";
	/**
	 * payType is stored as a trimmed code and is not checked against any fixed set of values.
	 */
	private String payType = "";
	/**
	 * payValue and acceptanceSumPaid are stored independently, and payValue is not computed from
	 * shareRate or any other amount here.
	 */
	private double payValue = 0d;
	private String policyNo = "";
	private String refNo = "";
	private String reinsCode = "";
	private String reinsMode = "";
	private String reinsName = "";
	private int reinsNo = 0;
	private String reinsType = "";
	private String sectionNo = "";
	/**
	 * serialNo, reinsNo and claimAddTimes default to 0, which cannot be told apart from an
	 * explicit 0.
	 */
	private int serialNo = 0;
	/**
	 * shareRate is a double with no range check and no link to payValue.
	 */
	private double shareRate = 0d;
	private String treatyNo = "";

	public void setAcceptanceSumPaid(double acceptanceSumPaid) {
		this.acceptanceSumPaid = acceptanceSumPaid;
	}

	public double getAcceptanceSumPaid() {
		return acceptanceSumPaid;
	}

	public void setCertiNo(String certiNo) {
		this.certiNo = StringUtils.rightTrim(certiNo);
	}

	public String getCertiNo() {
		return certiNo;
	}

	public void setCertiType(String certiType) {
		this.certiType = StringUtils.rightTrim(certiType);
	}

	public String getCertiType() {
		return certiType;
	}

	public void setClaimAddTimes(int claimAddTimes) {
		this.claimAddTimes = claimAddTimes;
	}

	public int getClaimAddTimes() {
		return claimAddTimes;
	}

	public void setClaimNo(String claimNo) {
		this.claimNo = StringUtils.rightTrim(claimNo);
	}

	public String getClaimNo() {
		return claimNo;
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

	public void setDangerNo(int dangerNo) {
		this.dangerNo = dangerNo;
	}

	public int getDangerNo() {
		return dangerNo;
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

	public void setPayType(String payType) {
		this.payType = StringUtils.rightTrim(payType);
	}

	public String getPayType() {
		return payType;
	}

	/**
	 * setPayValue stores NaN or infinity as given, and no setter in this class rejects any double.
	 */
	public void setPayValue(double payValue) {
		this.payValue = payValue;
	}

	public double getPayValue() {
		return payValue;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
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

	public void setSectionNo(String sectionNo) {
		this.sectionNo = StringUtils.rightTrim(sectionNo);
	}

	public String getSectionNo() {
		return sectionNo;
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

	/**
	 * treatyNo reads back as whatever StringUtils.rightTrim returned for the argument, not
	 * necessarily the string that was passed in.
	 */
	public void setTreatyNo(String treatyNo) {
		this.treatyNo = StringUtils.rightTrim(treatyNo);
	}

	public String getTreatyNo() {
		return treatyNo;
	}
}
