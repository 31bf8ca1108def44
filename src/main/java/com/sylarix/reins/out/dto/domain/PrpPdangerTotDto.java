/*
 * Holds totals keyed by endorseNo and dangerNo only, with no serialNo. It carries amount and
 * premium, their chg values, an Ex variant of each, exchRate, and two currency codes, tCurrency
 * and sCurrency. Each value is stored independently, and no method computes the Ex fields from
 * exchRate, so callers must fill every field they need. String setters go through
 * StringUtils.rightTrim.
 */
package com.sylarix.reins.out.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpPdangerTot data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrpPdangerTotDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String endorseNo = "";
	private int dangerNo = 0;
	/**
	 * The accessors are getTCurrency and setTCurrency. Under JavaBeans introspection rules the
	 * property is named TCurrency, because the first two letters after get are both upper case.
	 */
	private String tCurrency = "";
	private double amount = 0d;
	private double amountEx = 0d;
	private double chgAmount = 0d;
	private double chgAmountEx = 0d;
	private double chgPremium = 0d;
	private double chgPremiumEx = 0d;
	/**
	 * Starts at 0, so a reader that multiplies by it before it is set gets 0.
	 */
	private double exchRate = 0d;
	private double premium = 0d;
	private double premiumEx = 0d;
	private String sCurrency = "";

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

	public void setTCurrency(String tCurrency) {
		this.tCurrency = StringUtils.rightTrim(tCurrency);
	}

	public String getTCurrency() {
		return tCurrency;
	}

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

	public void setChgAmount(double chgAmount) {
		this.chgAmount = chgAmount;
	}

	public double getChgAmount() {
		return chgAmount;
	}

	public void setChgAmountEx(double chgAmountEx) {
		this.chgAmountEx = chgAmountEx;
	}

	public double getChgAmountEx() {
		return chgAmountEx;
	}

	public void setChgPremium(double chgPremium) {
		this.chgPremium = chgPremium;
	}

	public double getChgPremium() {
		return chgPremium;
	}

	public void setChgPremiumEx(double chgPremiumEx) {
		this.chgPremiumEx = chgPremiumEx;
	}

	public double getChgPremiumEx() {
		return chgPremiumEx;
	}

	public void setExchRate(double exchRate) {
		this.exchRate = exchRate;
	}

	public double getExchRate() {
		return exchRate;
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

	/**
	 * The same naming rule applies as for TCurrency: bean tools expose this property as SCurrency.
	 */
	public void setSCurrency(String sCurrency) {
		this.sCurrency = StringUtils.rightTrim(sCurrency);
	}

	public String getSCurrency() {
		return sCurrency;
	}
}
