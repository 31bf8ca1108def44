/*
 * Carries one item kind of an underwriting task with its figures typed as numbers. itemKindNo is
 * an int, and the amounts, premiums, discount, quantity and value are doubles, while codes and
 * names stay String. Numeric fields start at 0, so an unset figure cannot be told apart from a
 * real zero. String fields start as "".
 */
package com.sylarix.mobile.ui.android.dto;

import java.io.Serializable;

/**
 * 核保任务险别 (an item kind of an underwriting task), sent to the mobile client as JSON.
 */
public class UndwrtTaskItemKindDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The default 0 doubles as "not set". The int range tops out at 2147483647, and
	 * Integer.parseInt rejects both "" and any larger value.
	 */
	public int itemKindNo = 0;
	public String riskCode = "";
	public String itemCode = "";
	public String itemDetailName = "";
	public String postCode = "";
	public String addressName = "";
	/**
	 * currency is text only. No conversion is applied to the amounts, so figures from items with
	 * different currencies are not directly comparable.
	 */
	public String currency = "";
	/**
	 * tolAmount and tolPremium are not summed from item values. Two kinds with premium 100.0 each
	 * leave tolPremium at whatever was set, 0.0 by default.
	 */
	public double tolAmount = 0d;
	public double tolPremium = 0d;
	public double amount = 0d;
	/**
	 * Doubles hold binary fractions, so 0.1 + 0.2 gives 0.30000000000000004. Round, or convert to
	 * BigDecimal, where exact cents matter.
	 */
	public double premium = 0d;
	/**
	 * chgAmount, chgPremium and chgQuantity are kept apart from amount, premium and quantity.
	 * Setting one never adjusts its partner.
	 */
	public double chgAmount = 0d;
	public double chgPremium = 0d;
	public String kindName = "";
	public double discount = 0d;
	public double quantity = 0d;
	/**
	 * value is an independent double with no link to amount or quantity.
	 */
	public double value = 0d;
	public double chgQuantity = 0d;

	public void setItemKindNo(int itemKindNo) {
		this.itemKindNo = itemKindNo;
	}

	public int getItemKindNo() {
		return itemKindNo;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemDetailName(String itemDetailName) {
		this.itemDetailName = itemDetailName;
	}

	public String getItemDetailName() {
		return itemDetailName;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setAddressName(String addressName) {
		this.addressName = addressName;
	}

	public String getAddressName() {
		return addressName;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getCurrency() {
		return currency;
	}

	public void setTolAmount(double tolAmount) {
		this.tolAmount = tolAmount;
	}

	public double getTolAmount() {
		return tolAmount;
	}

	public void setTolPremium(double tolPremium) {
		this.tolPremium = tolPremium;
	}

	public double getTolPremium() {
		return tolPremium;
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

	public void setChgAmount(double chgAmount) {
		this.chgAmount = chgAmount;
	}

	public double getChgAmount() {
		return chgAmount;
	}

	public void setChgPremium(double chgPremium) {
		this.chgPremium = chgPremium;
	}

	public double getChgPremium() {
		return chgPremium;
	}

	public void setKindName(String kindName) {
		this.kindName = kindName;
	}

	public String getKindName() {
		return kindName;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public double getDiscount() {
		return discount;
	}

	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}

	public double getQuantity() {
		return quantity;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public double getValue() {
		return value;
	}

	public void setChgQuantity(double chgQuantity) {
		this.chgQuantity = chgQuantity;
	}

	public double getChgQuantity() {
		return chgQuantity;
	}
}
