/*
 * Holds one PrpCfee row as fourteen text properties, each with a getter/setter pair that touches
 * only its own field. The numbered groups (currency, currency1 and currency2; exchangeRate1 and
 * exchangeRate2; amount, amount1 and amount2; premium, premium1 and premium2) are separate fields.
 * The class computes none of them from another.
 */
package com.sylarix.prpall.schema;

import java.io.Serializable;

/**
 * One row of the table PrpCfee in the older Schema/DB/BL generation: every value as text,
 * the way the pages and the older programs hand it around.
 */
public class PrpCfeeSchema implements Serializable {
	/**
	 * Kept constant so serialized forms keep the same identifier. Deserialization skips the ""
	 * initializers, so fields absent from the stream end up null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Each field begins as "", so an unset value reads back as empty text rather than null.
	 */
	private String policyNo = "";
	private String currency = "";
	private String currency1 = "";
	/**
	 * exchangeRate1 is not applied to anything here. Setting it to "2" leaves amount1 and premium1
	 * exactly as they were, so a caller that wants converted figures must compute and set them
	 * itself.
	 */
	private String exchangeRate1 = "";
	private String amount = "";
	private String amount1 = "";
	private String amount2 = "";
	private String flag = "";
	private String riskCode = "";
	private String premium = "";
	private String premium1 = "";
	private String currency2 = "";
	private String exchangeRate2 = "";
	private String premium2 = "";

	/**
	 * Plain assignment with no check, so null or malformed text is stored and returned unchanged.
	 */
	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency1(String currency1) {
		this.currency1 = currency1;
	}

	public String getCurrency1() {
		return currency1;
	}

	public void setExchangeRate1(String exchangeRate1) {
		this.exchangeRate1 = exchangeRate1;
	}

	public String getExchangeRate1() {
		return exchangeRate1;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount1(String amount1) {
		this.amount1 = amount1;
	}

	public String getAmount1() {
		return amount1;
	}

	public void setAmount2(String amount2) {
		this.amount2 = amount2;
	}

	public String getAmount2() {
		return amount2;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getFlag() {
		return flag;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setPremium(String premium) {
		this.premium = premium;
	}

	public String getPremium() {
		return premium;
	}

	public void setPremium1(String premium1) {
		this.premium1 = premium1;
	}

	public String getPremium1() {
		return premium1;
	}

	public void setCurrency2(String currency2) {
		this.currency2 = currency2;
	}

	public String getCurrency2() {
		return currency2;
	}

	public void setExchangeRate2(String exchangeRate2) {
		this.exchangeRate2 = exchangeRate2;
	}

	public String getExchangeRate2() {
		return exchangeRate2;
	}

	public void setPremium2(String premium2) {
		this.premium2 = premium2;
	}

	public String getPremium2() {
		return premium2;
	}
}
