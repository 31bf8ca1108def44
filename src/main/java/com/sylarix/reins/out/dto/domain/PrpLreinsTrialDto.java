/*
 * Holds one row of reinsurance trial figures as a plain serializable bean: identifiers such as
 * claimNo, policyNo, treatyNo and certiNo, counters such as dangerNo, serialNo and claimAddTimes,
 * and amounts such as sumPaid, sumClaim and shareRate. Each field has one getter and one setter,
 * and no method reads another field, so the calls can come in any order. String setters pass their
 * argument through StringUtils.rightTrim before storing it. Numeric setters store the value
 * unchanged and check no range.
 */
package com.sylarix.reins.out.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpLreinsTrial data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrpLreinsTrialDto implements Serializable {
	/**
	 * Fixed at 1L, so Java serialization accepts streams written before fields were added or
	 * removed. A field absent from the stream comes back as null or zero, not as its ""
	 * initializer, because deserializing this class does not run its field initializers.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Amounts are double, so sums carry binary rounding: adding 0.1 and 0.2 gives
	 * 0.30000000000000004. Rounding for display or comparison is left to the caller.
	 */
	private double acceptanceSumPaid = 0d;
	private String certiNo = "";
	private String certiType = "";
	/**
	 * Primitive int with a default of 0, so an unset count cannot be told apart from an explicit
	 * zero.
	 */
	private int claimAddTimes = 0;
	private String claimNo = "";
	private String currency = "";
	private String dangerDesc = "";
	private int dangerNo = 0;
	private String flag = "";
	private String policyNo = "";
	private String reinsMode = "";
	private String sectionNo = "";
	private int serialNo = 0;
	/**
	 * Stored as given. Whether it is a fraction or a percentage is not fixed here, and no bound is
	 * checked.
	 */
	private double shareRate = 0d;
	private double sumClaim = 0d;
	private double sumFee = 0d;
	private double sumNoPaid = 0d;
	private double sumPaid = 0d;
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

	public void setDangerDesc(String dangerDesc) {
		this.dangerDesc = StringUtils.rightTrim(dangerDesc);
	}

	public String getDangerDesc() {
		return dangerDesc;
	}

	public void setDangerNo(int dangerNo) {
		this.dangerNo = dangerNo;
	}

	public int getDangerNo() {
		return dangerNo;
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

	public void setSumClaim(double sumClaim) {
		this.sumClaim = sumClaim;
	}

	public double getSumClaim() {
		return sumClaim;
	}

	public void setSumFee(double sumFee) {
		this.sumFee = sumFee;
	}

	public double getSumFee() {
		return sumFee;
	}

	public void setSumNoPaid(double sumNoPaid) {
		this.sumNoPaid = sumNoPaid;
	}

	public double getSumNoPaid() {
		return sumNoPaid;
	}

	public void setSumPaid(double sumPaid) {
		this.sumPaid = sumPaid;
	}

	public double getSumPaid() {
		return sumPaid;
	}

	public void setTreatyNo(String treatyNo) {
		this.treatyNo = StringUtils.rightTrim(treatyNo);
	}

	public String getTreatyNo() {
		return treatyNo;
	}
}
