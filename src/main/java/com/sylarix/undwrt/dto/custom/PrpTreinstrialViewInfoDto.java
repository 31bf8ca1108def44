/*
 * Carries one reinsurance cession row for a risk unit: identifiers, a share rate, and base sum
 * insured, liability limit, premium, commission and accepted amount, each paired with a separately
 * stored adjustment, plus a status flag. Every setter stores its argument unchanged, currency
 * included, which is not trimmed here, so no amount is recomputed from the share rate or from its
 * adjustment.
 */
package com.sylarix.undwrt.dto.custom;

import java.io.Serializable;

public class PrpTreinstrialViewInfoDto implements Serializable {

	/**
	 * Based on the class name's hash, so renaming or moving the class breaks deserialization of
	 * earlier serialized rows.
	 */
	private static final long serialVersionUID = PrpTreinstrialViewInfoDto.class.getName().hashCode();

	private String businessNo = "";	// 关联号
	/**
	 * Together with businessNo and serialNo this identifies a row only by convention. The class
	 * defines no equals or hashCode, so two instances holding equal values are still distinct as
	 * map keys or set members.
	 */
	private int dangerNo = 0;	// 危险单位
	private int serialNo = 0;	// 序号
	private String dangerDesc = "";	// 危险单位描述
	private String refNo = "";	// 参考号
	private String reinsMode = "";	// 再保模式
	private String treatyNo = "";	// 条约号
	private String sectionNo = "";	// 批次号
	/**
	 * Stored as given, with no range check and no effect on amount, premium or commission, which
	 * callers must set to match it.
	 */
	private double shareRate = 0;	// 分保比例(%)
	private String currency = "";	// 币别
	private double amount = 0;	// 分保保额
	private double limitAmount = 0;	// 分保责任限额
	private double premium = 0;	// 分保保费
	private double commission = 0;	// 分出佣金
	/**
	 * Each chg field is independent of its base field: setting chgAmount leaves amount unchanged,
	 * so any adjusted total must be formed by the caller.
	 */
	private double chgAmount = 0;	// 保额调整金额
	private double chgLimitAmount = 0;	// 责任限额调整金额
	private double chgPremium = 0;	// 保费调整金额
	private double chgCommission = 0;	// 佣金调整金额
	private double acceptanceAmount = 0;	// 承接保额
	private double chgAcceptanceAmount = 0;	// 承接保额调整金额
	/**
	 * The default is the empty string, not the saved code, so a new instance does not carry that
	 * code until setFlag is called.
	 */
	private String flag = "";	// 01 为 已保存

	public String getRefNo() {
		return refNo;
	}

	public void setRefNo(String refNo) {
		this.refNo = refNo;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getBusinessNo() {
		return businessNo;
	}

	public void setBusinessNo(String businessNo) {
		this.businessNo = businessNo;
	}

	public double getCommission() {
		return commission;
	}

	public void setCommission(double commission) {
		this.commission = commission;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getDangerDesc() {
		return dangerDesc;
	}

	public void setDangerDesc(String dangerDesc) {
		this.dangerDesc = dangerDesc;
	}

	public int getDangerNo() {
		return dangerNo;
	}

	public void setDangerNo(int dangerNo) {
		this.dangerNo = dangerNo;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public double getPremium() {
		return premium;
	}

	public void setPremium(double premium) {
		this.premium = premium;
	}

	public String getReinsMode() {
		return reinsMode;
	}

	public void setReinsMode(String reinsMode) {
		this.reinsMode = reinsMode;
	}

	public String getSectionNo() {
		return sectionNo;
	}

	public void setSectionNo(String sectionNo) {
		this.sectionNo = sectionNo;
	}

	public int getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}

	public double getShareRate() {
		return shareRate;
	}

	public void setShareRate(double shareRate) {
		this.shareRate = shareRate;
	}

	public String getTreatyNo() {
		return treatyNo;
	}

	public void setTreatyNo(String treatyNo) {
		this.treatyNo = treatyNo;
	}

	public double getChgAmount() {
		return chgAmount;
	}

	public void setChgAmount(double chgAmount) {
		this.chgAmount = chgAmount;
	}

	public double getChgCommission() {
		return chgCommission;
	}

	public void setChgCommission(double chgCommission) {
		this.chgCommission = chgCommission;
	}

	public double getChgPremium() {
		return chgPremium;
	}

	public void setChgPremium(double chgPremium) {
		this.chgPremium = chgPremium;
	}

	

	public double getLimitAmount() {
		return limitAmount;
	}

	public void setLimitAmount(double limitAmount) {
		this.limitAmount = limitAmount;
	}

	public double getChgLimitAmount() {
		return chgLimitAmount;
	}

	public void setChgLimitAmount(double chgLimitAmount) {
		this.chgLimitAmount = chgLimitAmount;
	}

	public double getAcceptanceAmount() {
		return acceptanceAmount;
	}

	public void setAcceptanceAmount(double acceptanceAmount) {
		this.acceptanceAmount = acceptanceAmount;
	}

	public double getChgAcceptanceAmount() {
		return chgAcceptanceAmount;
	}

	public void setChgAcceptanceAmount(double chgAcceptanceAmount) {
		this.chgAcceptanceAmount = chgAcceptanceAmount;
	}
	
}
