/*
 * Holds one row of fields as a plain serializable bean: string codes, names and flags, two int
 * numbers, and double amount, premium, rate and fee values. Each String setter keeps
 * StringUtils.rightTrim's result for its argument, and each numeric setter keeps its argument as
 * given. No member derives or checks one field against another.
 */
package com.sylarix.reins.out.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpTdangerCoins data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrpTdangerCoinsDto implements Serializable {
	/**
	 * Kept at 1L so streams stay readable across field changes; any field missing from an older
	 * stream deserializes as null or zero rather than taking its initializer.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * With empty-string and zero defaults, getters on an untouched object return empty values, not
	 * null, until a setter runs.
	 */
	private String chiefFlag = "";
	private double coinsAmount = 0d;
	private String coinsCode = "";
	private String coinsName = "";
	private double coinsPremium = 0d;
	private double coinsRate = 0d;
	private String coinsType = "";
	private String currency = "";
	private int dangerNo = 0;
	private String flag = "";
	private String mainProposalNo = "";
	private double middleCostFee = 0d;
	private String proportionFlag = "";
	private String proposalNo = "";
	private int serialNo = 0;

	public void setChiefFlag(String chiefFlag) {
		// Stores the value returned by StringUtils.rightTrim, so the getter can return a different
		// string from the one supplied.
		this.chiefFlag = StringUtils.rightTrim(chiefFlag);
	}

	public String getChiefFlag() {
		return chiefFlag;
	}

	public void setCoinsAmount(double coinsAmount) {
		this.coinsAmount = coinsAmount;
	}

	public double getCoinsAmount() {
		return coinsAmount;
	}

	public void setCoinsCode(String coinsCode) {
		this.coinsCode = StringUtils.rightTrim(coinsCode);
	}

	public String getCoinsCode() {
		return coinsCode;
	}

	public void setCoinsName(String coinsName) {
		this.coinsName = StringUtils.rightTrim(coinsName);
	}

	public String getCoinsName() {
		return coinsName;
	}

	public void setCoinsPremium(double coinsPremium) {
		this.coinsPremium = coinsPremium;
	}

	public double getCoinsPremium() {
		return coinsPremium;
	}

	/**
	 * coinsRate is stored unchanged, and nothing here ties coinsAmount or coinsPremium to it, so a
	 * caller changing the rate must update those amounts itself.
	 */
	public void setCoinsRate(double coinsRate) {
		this.coinsRate = coinsRate;
	}

	public double getCoinsRate() {
		return coinsRate;
	}

	public void setCoinsType(String coinsType) {
		this.coinsType = StringUtils.rightTrim(coinsType);
	}

	public String getCoinsType() {
		return coinsType;
	}

	public void setCurrency(String currency) {
		this.currency = StringUtils.rightTrim(currency);
	}

	public String getCurrency() {
		return currency;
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

	public void setMainProposalNo(String mainProposalNo) {
		this.mainProposalNo = StringUtils.rightTrim(mainProposalNo);
	}

	public String getMainProposalNo() {
		return mainProposalNo;
	}

	public void setMiddleCostFee(double middleCostFee) {
		this.middleCostFee = middleCostFee;
	}

	public double getMiddleCostFee() {
		return middleCostFee;
	}

	public void setProportionFlag(String proportionFlag) {
		this.proportionFlag = StringUtils.rightTrim(proportionFlag);
	}

	public String getProportionFlag() {
		return proportionFlag;
	}

	public void setProposalNo(String proposalNo) {
		this.proposalNo = StringUtils.rightTrim(proposalNo);
	}

	public String getProposalNo() {
		return proposalNo;
	}

	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}

	public int getSerialNo() {
		return serialNo;
	}
}
