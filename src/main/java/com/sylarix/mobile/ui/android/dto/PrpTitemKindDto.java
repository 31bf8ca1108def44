/*
 * Carries one item kind as twenty-three public String fields with pass-through accessors: sum
 * insured, rates, premium parts, tax, deductible and the item's own period. Every figure is text,
 * and the class computes nothing. Relations such as premium from amount and rate, or noTaxPremium
 * plus taxFee, hold only if the producer writes consistent values. Unset fields read as "".
 */
package com.sylarix.mobile.ui.android.dto;

import java.io.Serializable;

/**
 * 投保单险别 (an item kind of a proposal), sent to the mobile client as JSON.
 */
public class PrpTitemKindDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * itemKindNo is a String here, while UndwrtTaskItemKindDto holds it as an int. Copying across
	 * needs Integer.parseInt, which throws NumberFormatException on the "" default.
	 */
	public String itemKindNo = "";
	public String kindName = "";
	public String amount = "";
	public String addressNo = "";
	public String adjustRate = "";
	public String premium = "";
	public String calculateFlag = "";
	/**
	 * unitAmount and quantity sit beside amount, but nothing multiplies them. With unitAmount
	 * "500" and quantity "3", amount keeps whatever was set, not "1500".
	 */
	public String unitAmount = "";
	public String quantity = "";
	/**
	 * rate, shortrate, adjustRate and discount are separate text factors. basepremium and premium
	 * are not recomputed when any of them changes.
	 */
	public String rate = "";
	public String shortrate = "";
	public String basepremium = "";
	public String discount = "";
	/**
	 * taxFee, noTaxPremium, taxFlag and taxRate are stored separately. Setting taxRate does not
	 * update taxFee or noTaxPremium.
	 */
	public String taxFee = "";
	public String noTaxPremium = "";
	public String taxFlag = "";
	public String taxRate = "";
	public String deductible = "";
	/**
	 * The item's own period fields are not linked to the proposal-level dates in PrpMmainDto.
	 * Nothing keeps the two in step.
	 */
	public String startDate = "";
	public String endDate = "";
	public String startHour = "";
	public String endHour = "";
	/**
	 * flag accepts any text, and no allowed values are defined here.
	 */
	public String flag = "";

	public void setItemKindNo(String itemKindNo) {
		this.itemKindNo = itemKindNo;
	}

	public String getItemKindNo() {
		return itemKindNo;
	}

	public void setKindName(String kindName) {
		this.kindName = kindName;
	}

	public String getKindName() {
		return kindName;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getAmount() {
		return amount;
	}

	public void setAddressNo(String addressNo) {
		this.addressNo = addressNo;
	}

	public String getAddressNo() {
		return addressNo;
	}

	public void setAdjustRate(String adjustRate) {
		this.adjustRate = adjustRate;
	}

	public String getAdjustRate() {
		return adjustRate;
	}

	public void setPremium(String premium) {
		this.premium = premium;
	}

	public String getPremium() {
		return premium;
	}

	public void setCalculateFlag(String calculateFlag) {
		this.calculateFlag = calculateFlag;
	}

	public String getCalculateFlag() {
		return calculateFlag;
	}

	public void setUnitAmount(String unitAmount) {
		this.unitAmount = unitAmount;
	}

	public String getUnitAmount() {
		return unitAmount;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getRate() {
		return rate;
	}

	public void setShortrate(String shortrate) {
		this.shortrate = shortrate;
	}

	public String getShortrate() {
		return shortrate;
	}

	public void setBasepremium(String basepremium) {
		this.basepremium = basepremium;
	}

	public String getBasepremium() {
		return basepremium;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getDiscount() {
		return discount;
	}

	public void setTaxFee(String taxFee) {
		this.taxFee = taxFee;
	}

	public String getTaxFee() {
		return taxFee;
	}

	public void setNoTaxPremium(String noTaxPremium) {
		this.noTaxPremium = noTaxPremium;
	}

	public String getNoTaxPremium() {
		return noTaxPremium;
	}

	public void setTaxFlag(String taxFlag) {
		this.taxFlag = taxFlag;
	}

	public String getTaxFlag() {
		return taxFlag;
	}

	public void setTaxRate(String taxRate) {
		this.taxRate = taxRate;
	}

	public String getTaxRate() {
		return taxRate;
	}

	public void setDeductible(String deductible) {
		this.deductible = deductible;
	}

	public String getDeductible() {
		return deductible;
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

	public void setStartHour(String startHour) {
		this.startHour = startHour;
	}

	public String getStartHour() {
		return startHour;
	}

	public void setEndHour(String endHour) {
		this.endHour = endHour;
	}

	public String getEndHour() {
		return endHour;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getFlag() {
		return flag;
	}
}
