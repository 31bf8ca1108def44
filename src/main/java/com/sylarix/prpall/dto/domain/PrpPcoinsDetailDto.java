/*
 * Holds one line keyed by endorseNo and an int serialNo, with a currency, a coinsCode and
 * coinsName, and two doubles: coinsAmount and coinsPremium. Both values are stored exactly as set.
 * Nothing here checks them against the coinsRate held in PrpPcoinsDto or sums them across lines.
 * String setters store StringUtils.rightTrim of the argument.
 */
package com.sylarix.prpall.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpPcoinsDetail data transfer object: one row of the table PrpPcoinsDetail. This class is used to transfer data between tiers.
 */
public class PrpPcoinsDetailDto implements Serializable {
	/**
	 * Fixed serialization ID for this bean.
	 */
	private static final long serialVersionUID = 1L;

	private String endorseNo = "";
	/**
	 * int here but long in PrpPengageDto and PrpCplanDto, so values above Integer.MAX_VALUE cannot
	 * be held without changing the type.
	 */
	private int serialNo = 0;
	private String currency = "";
	private String coinsCode = "";
	private String coinsName = "";
	private double coinsAmount = 0d;
	private double coinsPremium = 0d;
	private String policyNo = "";

	public void setEndorseNo(String endorseNo) {
		this.endorseNo = StringUtils.rightTrim(endorseNo);
	}

	public String getEndorseNo() {
		return endorseNo;
	}

	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}

	public int getSerialNo() {
		return serialNo;
	}

	public void setCurrency(String currency) {
		this.currency = StringUtils.rightTrim(currency);
	}

	public String getCurrency() {
		return currency;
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

	public void setCoinsAmount(double coinsAmount) {
		this.coinsAmount = coinsAmount;
	}

	public double getCoinsAmount() {
		return coinsAmount;
	}

	public void setCoinsPremium(double coinsPremium) {
		this.coinsPremium = coinsPremium;
	}

	public double getCoinsPremium() {
		return coinsPremium;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
	}
}
