/*
 * Holds a claim-side record for one danger unit, identified by certiNo and dangerNo. It carries
 * claim and policy numbers, three DateTime values, and summed loss, fee, paid and unpaid amounts.
 * String setters store what StringUtils.rightTrim returns, while DateTime, int and double setters
 * store their argument unchanged.
 */
package com.sylarix.reins.out.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpLdangerUnit data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrpLdangerUnitDto implements Serializable {
	/**
	 * When an older stream is deserialized, any field absent from it is left at null or 0, because
	 * this class's field initializers do not run then.
	 */
	private static final long serialVersionUID = 1L;

	private String certiNo = "";
	private int dangerNo = 0;
	/**
	 * This property is claimADDTimes with a capitalised ADD, while PrpLreinsShareDto spells it
	 * claimAddTimes, so name-matching tools treat them as different properties.
	 */
	private int claimADDTimes = 0;
	private String certiType = "";
	/**
	 * Each DateTime field starts as its own new DateTime() per instance, so no two objects share a
	 * date object until a setter stores one.
	 */
	private DateTime claimDate = new DateTime();
	private String claimNo = "";
	private DateTime createDate = new DateTime();
	private String createrCode = "";
	private String currency = "";
	private DateTime damageDate = new DateTime();
	private String dangerDesc = "";
	private String makeComCode = "";
	private String policyNo = "";
	private String reinsureFlag = "";
	private String riskCode = "";
	/**
	 * sumFee, sumLoss, sumNoPaid and sumPaid are independent, and sumLoss is not computed here as
	 * sumPaid plus sumNoPaid.
	 */
	private double sumFee = 0d;
	private double sumLoss = 0d;
	private double sumNoPaid = 0d;
	private double sumPaid = 0d;

	public void setCertiNo(String certiNo) {
		this.certiNo = StringUtils.rightTrim(certiNo);
	}

	public String getCertiNo() {
		return certiNo;
	}

	public void setDangerNo(int dangerNo) {
		this.dangerNo = dangerNo;
	}

	public int getDangerNo() {
		return dangerNo;
	}

	public void setClaimADDTimes(int claimADDTimes) {
		this.claimADDTimes = claimADDTimes;
	}

	public int getClaimADDTimes() {
		return claimADDTimes;
	}

	public void setCertiType(String certiType) {
		this.certiType = StringUtils.rightTrim(certiType);
	}

	public String getCertiType() {
		return certiType;
	}

	/**
	 * Stores the reference as passed, with no null check. Passing null replaces the default
	 * object, and getClaimDate then returns null.
	 */
	public void setClaimDate(DateTime claimDate) {
		this.claimDate = claimDate;
	}

	public DateTime getClaimDate() {
		return claimDate;
	}

	public void setClaimNo(String claimNo) {
		this.claimNo = StringUtils.rightTrim(claimNo);
	}

	public String getClaimNo() {
		return claimNo;
	}

	/**
	 * Like setClaimDate, this stores the given reference and accepts null.
	 */
	public void setCreateDate(DateTime createDate) {
		this.createDate = createDate;
	}

	public DateTime getCreateDate() {
		return createDate;
	}

	public void setCreaterCode(String createrCode) {
		this.createrCode = StringUtils.rightTrim(createrCode);
	}

	public String getCreaterCode() {
		return createrCode;
	}

	public void setCurrency(String currency) {
		this.currency = StringUtils.rightTrim(currency);
	}

	public String getCurrency() {
		return currency;
	}

	public void setDamageDate(DateTime damageDate) {
		this.damageDate = damageDate;
	}

	public DateTime getDamageDate() {
		return damageDate;
	}

	public void setDangerDesc(String dangerDesc) {
		this.dangerDesc = StringUtils.rightTrim(dangerDesc);
	}

	public String getDangerDesc() {
		return dangerDesc;
	}

	public void setMakeComCode(String makeComCode) {
		this.makeComCode = StringUtils.rightTrim(makeComCode);
	}

	public String getMakeComCode() {
		return makeComCode;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setReinsureFlag(String reinsureFlag) {
		this.reinsureFlag = StringUtils.rightTrim(reinsureFlag);
	}

	public String getReinsureFlag() {
		return reinsureFlag;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setSumFee(double sumFee) {
		this.sumFee = sumFee;
	}

	public double getSumFee() {
		return sumFee;
	}

	public void setSumLoss(double sumLoss) {
		this.sumLoss = sumLoss;
	}

	public double getSumLoss() {
		return sumLoss;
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
}
