/*
 * Carries the main data of one underwriting task. Codes, names, risk levels, flags, period fields
 * and party names are Strings, while amount, premium, basePerformanceRate and disRate are doubles.
 * Nothing here computes or checks values. Strings start as "" and doubles as 0.0, so an unset
 * figure reads the same as a real zero.
 */
package com.sylarix.mobile.ui.android.dto;

import java.io.Serializable;

/**
 * 核保任务主信息 (the main data of an underwriting task), sent to the mobile client as JSON.
 */
public class UndwrtTaskMainDto implements Serializable {
	private static final long serialVersionUID = 1L;

	public String comCode = "";
	public String comName = "";
	public String riskCode = "";
	public String riskName = "";
	public String proposalNo = "";
	/**
	 * PrpMmainDto holds amount and premium as Strings. Copying from it with Double.parseDouble
	 * throws NumberFormatException on its "" default, so empty must be mapped to a number first.
	 */
	public double amount = 0d;
	public double premium = 0d;
	/**
	 * goalInsuredFlag and coinsFlag are text flags, and no allowed values are defined here.
	 */
	public String goalInsuredFlag = "";
	/**
	 * basePerformanceRate is a String in PrpMmainDto and a double here, so copying it needs the
	 * same empty check before parsing.
	 */
	public double basePerformanceRate = 0d;
	public String coinsFlag = "";
	/**
	 * appliRiskLevel and insuredRiskLevel are separate text levels. Neither is derived from the
	 * other.
	 */
	public String appliRiskLevel = "";
	public String insuredRiskLevel = "";
	/**
	 * No bound is checked on disRate. Negative values, or NaN from Double.parseDouble("NaN"), are
	 * stored unchanged.
	 */
	public double disRate = 0d;
	/**
	 * groupDate, startDate and endDate have no enforced format. Nothing checks that endDate
	 * follows startDate.
	 */
	public String groupDate = "";
	public String startDate = "";
	public String endDate = "";
	/**
	 * applicantName and insuredName are filled separately, and nothing copies one into the other.
	 */
	public String applicantName = "";
	/**
	 * startHour and effectiveimmediatelyflag have BZ-suffixed counterparts alongside startDateBZ.
	 * The two sets are independent, so setting startDate does not touch startDateBZ.
	 */
	public String startHour = "";
	public String effectiveimmediatelyflag = "";
	public String startDateBZ = "";
	public String startHourBZ = "";
	public String effectiveimmediatelyflagBZ = "";
	/**
	 * policyNo stays "" until set. Empty is the only marker for a missing number.
	 */
	public String policyNo = "";
	public String insuredName = "";

	public void setComCode(String comCode) {
		this.comCode = comCode;
	}

	public String getComCode() {
		return comCode;
	}

	public void setComName(String comName) {
		this.comName = comName;
	}

	public String getComName() {
		return comName;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setRiskName(String riskName) {
		this.riskName = riskName;
	}

	public String getRiskName() {
		return riskName;
	}

	public void setProposalNo(String proposalNo) {
		this.proposalNo = proposalNo;
	}

	public String getProposalNo() {
		return proposalNo;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getAmount() {
		return amount;
	}

	public void setPremium(double premium) {
		this.premium = premium;
	}

	public double getPremium() {
		return premium;
	}

	public void setGoalInsuredFlag(String goalInsuredFlag) {
		this.goalInsuredFlag = goalInsuredFlag;
	}

	public String getGoalInsuredFlag() {
		return goalInsuredFlag;
	}

	public void setBasePerformanceRate(double basePerformanceRate) {
		this.basePerformanceRate = basePerformanceRate;
	}

	public double getBasePerformanceRate() {
		return basePerformanceRate;
	}

	public void setCoinsFlag(String coinsFlag) {
		this.coinsFlag = coinsFlag;
	}

	public String getCoinsFlag() {
		return coinsFlag;
	}

	public void setAppliRiskLevel(String appliRiskLevel) {
		this.appliRiskLevel = appliRiskLevel;
	}

	public String getAppliRiskLevel() {
		return appliRiskLevel;
	}

	public void setInsuredRiskLevel(String insuredRiskLevel) {
		this.insuredRiskLevel = insuredRiskLevel;
	}

	public String getInsuredRiskLevel() {
		return insuredRiskLevel;
	}

	public void setDisRate(double disRate) {
		this.disRate = disRate;
	}

	public double getDisRate() {
		return disRate;
	}

	public void setGroupDate(String groupDate) {
		this.groupDate = groupDate;
	}

	public String getGroupDate() {
		return groupDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setApplicantName(String applicantName) {
		this.applicantName = applicantName;
	}

	public String getApplicantName() {
		return applicantName;
	}

	public void setStartHour(String startHour) {
		this.startHour = startHour;
	}

	public String getStartHour() {
		return startHour;
	}

	public void setEffectiveimmediatelyflag(String effectiveimmediatelyflag) {
		this.effectiveimmediatelyflag = effectiveimmediatelyflag;
	}

	public String getEffectiveimmediatelyflag() {
		return effectiveimmediatelyflag;
	}

	public void setStartDateBZ(String startDateBZ) {
		this.startDateBZ = startDateBZ;
	}

	public String getStartDateBZ() {
		return startDateBZ;
	}

	public void setStartHourBZ(String startHourBZ) {
		this.startHourBZ = startHourBZ;
	}

	public String getStartHourBZ() {
		return startHourBZ;
	}

	public void setEffectiveimmediatelyflagBZ(String effectiveimmediatelyflagBZ) {
		this.effectiveimmediatelyflagBZ = effectiveimmediatelyflagBZ;
	}

	public String getEffectiveimmediatelyflagBZ() {
		return effectiveimmediatelyflagBZ;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setInsuredName(String insuredName) {
		this.insuredName = insuredName;
	}

	public String getInsuredName() {
		return insuredName;
	}
}
