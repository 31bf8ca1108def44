/*
 * Carries one record keyed by endorseNo, dangerNo and serialNo between tiers as a serializable
 * bean. Most amount, premium and fee fields come in pairs, a current value and a chg value. Each
 * member of a pair is stored independently, and nothing here derives one from the other or keeps
 * them consistent. String setters store the StringUtils.rightTrim result, and numeric setters
 * store their input unchanged. No method depends on another having been called first.
 */
package com.sylarix.reins.out.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpPdangerCoins data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrpPdangerCoinsDto implements Serializable {
	/**
	 * Kept at 1L while the field list changes. Fields in an old stream that this class no longer
	 * has are skipped, and fields it has gained come back as null or zero.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The three key fields start empty or zero, so a newly built instance has a blank key until
	 * the setters run.
	 */
	private String endorseNo = "";
	private int dangerNo = 0;
	private int serialNo = 0;
	/**
	 * Set independently of coinsAmount; a caller that needs both must set both.
	 */
	private double chgCoinsAmount = 0d;
	private double chgCoinsPremium = 0d;
	private double chgMiddleCostFee = 0d;
	private String chiefFlag = "";
	private double coinsAmount = 0d;
	private String coinsCode = "";
	private String coinsName = "";
	private double coinsPremium = 0d;
	/**
	 * No bound is checked, so a rate outside any expected range is stored as given.
	 */
	private double coinsRate = 0d;
	private String coinsType = "";
	private String currency = "";
	private String flag = "";
	private String mainEndorseNo = "";
	private double middleCostFee = 0d;
	private String proportionFlag = "";

	public void setEndorseNo(String endorseNo) {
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

	public void setChgCoinsAmount(double chgCoinsAmount) {
		this.chgCoinsAmount = chgCoinsAmount;
	}

	public double getChgCoinsAmount() {
		return chgCoinsAmount;
	}

	public void setChgCoinsPremium(double chgCoinsPremium) {
		this.chgCoinsPremium = chgCoinsPremium;
	}

	public double getChgCoinsPremium() {
		return chgCoinsPremium;
	}

	public void setChgMiddleCostFee(double chgMiddleCostFee) {
		this.chgMiddleCostFee = chgMiddleCostFee;
	}

	public double getChgMiddleCostFee() {
		return chgMiddleCostFee;
	}

	public void setChiefFlag(String chiefFlag) {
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

	public void setFlag(String flag) {
		this.flag = StringUtils.rightTrim(flag);
	}

	public String getFlag() {
		return flag;
	}

	public void setMainEndorseNo(String mainEndorseNo) {
		this.mainEndorseNo = StringUtils.rightTrim(mainEndorseNo);
	}

	public String getMainEndorseNo() {
		return mainEndorseNo;
	}

	public void setMiddleCostFee(double middleCostFee) {
		this.middleCostFee = middleCostFee;
	}

	public double getMiddleCostFee() {
		return middleCostFee;
	}

	public void setProportionFlag(String proportionFlag) {
		// The stored value is the rightTrim result, so a later getProportionFlag may not equal the
		// exact string that was passed in.
		this.proportionFlag = StringUtils.rightTrim(proportionFlag);
	}

	public String getProportionFlag() {
		return proportionFlag;
	}
}
