/*
 * Holds one PrpCfee row as a serializable bean: three currency codes, two exchange rates and
 * several amounts and premiums, each set and read on its own. String setters store the
 * StringUtils.rightTrim result; double setters store the argument as given.
 */
package com.sylarix.prpall.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpCfee data transfer object: one row of the table PrpCfee. This class is used to transfer data between tiers.
 */
public class PrpCfeeDto implements Serializable {
	/**
	 * Pinned at 1 so earlier serialized objects still deserialize after field edits.
	 */
	private static final long serialVersionUID = 1L;

	private String policyNo = "";
	private String currency = "";
	private String currency1 = "";
	/**
	 * Stored apart from amount1 and premium1; no method multiplies by it, so any converted figures
	 * must be computed and set by the caller.
	 */
	private double exchangeRate1 = 0d;
	private double amount = 0d;
	private double amount1 = 0d;
	private double amount2 = 0d;
	private String flag = "";
	private String riskCode = "";
	private double premium = 0d;
	private double premium1 = 0d;
	private String currency2 = "";
	/**
	 * Likewise independent of premium2 and currency2; the zero default means an unset rate reads
	 * as 0, not 1.
	 */
	private double exchangeRate2 = 0d;
	private double premium2 = 0d;

	public void setPolicyNo(String policyNo) {
		// Trimming on the way in means getPolicyNo may differ from the argument.
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setCurrency(String currency) {
		this.currency = StringUtils.rightTrim(currency);
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency1(String currency1) {
		this.currency1 = StringUtils.rightTrim(currency1);
	}

	public String getCurrency1() {
		return currency1;
	}

	public void setExchangeRate1(double exchangeRate1) {
		this.exchangeRate1 = exchangeRate1;
	}

	public double getExchangeRate1() {
		return exchangeRate1;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount1(double amount1) {
		this.amount1 = amount1;
	}

	public double getAmount1() {
		return amount1;
	}

	public void setAmount2(double amount2) {
		this.amount2 = amount2;
	}

	public double getAmount2() {
		return amount2;
	}

	public void setFlag(String flag) {
		this.flag = StringUtils.rightTrim(flag);
	}

	public String getFlag() {
		return flag;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setPremium(double premium) {
		this.premium = premium;
	}

	public double getPremium() {
		return premium;
	}

	public void setPremium1(double premium1) {
		this.premium1 = premium1;
	}

	public double getPremium1() {
		return premium1;
	}

	public void setCurrency2(String currency2) {
		this.currency2 = StringUtils.rightTrim(currency2);
	}

	public String getCurrency2() {
		return currency2;
	}

	public void setExchangeRate2(double exchangeRate2) {
		this.exchangeRate2 = exchangeRate2;
	}

	public double getExchangeRate2() {
		return exchangeRate2;
	}

	public void setPremium2(double premium2) {
		// Any double is accepted, negative values and NaN included, with no validation.
		this.premium2 = premium2;
	}

	public double getPremium2() {
		return premium2;
	}
}
