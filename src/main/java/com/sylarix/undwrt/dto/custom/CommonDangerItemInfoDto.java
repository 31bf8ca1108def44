/*
 * Holds one item kind of a danger unit as plain fields passed between tiers: risk, kind and item
 * codes and names, address details, currencies and an exchange rate, amounts, premiums,
 * quantities, shares and change figures. Every field starts at "" or zero, so a new instance reads
 * as empty rather than null. String setters store the value as returned by StringUtils.rightTrim,
 * while int and double setters store the argument unchanged. No method reads one field to set
 * another, so totals, change figures and shares hold exactly what the caller last set.
 */
package com.sylarix.undwrt.dto.custom;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * 危险单位标的险别信息: one item kind of a danger unit, with its amounts, premiums and shares.
 */
public class CommonDangerItemInfoDto implements Serializable {
	/**
	 * Fixing the UID at 1L lets Java deserialization accept a stream written by any build of this
	 * class with the same constant, even after fields are added or removed. Fields missing from
	 * such a stream come back as null or 0, not the "" from the initializers, because
	 * deserialization does not run them for this class.
	 */
	private static final long serialVersionUID = 1L;

	private String riskCode = "";
	private String kindCode = "";
	private String exitemFlag = "";
	private int itemKindNo = 0;
	/**
	 * dangerkindshare and diffdangerkindshare are plain doubles with no range check, so negatives,
	 * values above any whole, or NaN are stored as given.
	 */
	private double dangerkindshare = 0d;
	private double diffdangerkindshare = 0d;
	private String businessNo = "";
	private String kindName = "";
	private String itemCode = "";
	private String itemDetailName = "";
	private int addressNo = 0;
	private String postCode = "";
	private String addressCode = "";
	private String addressName = "";
	/**
	 * Nothing here converts between currency, currency2 and exchangeRate; amount and premium are
	 * kept as set, in whatever currency the caller means.
	 */
	private String currency = "";
	private double amount = 0d;
	private double premium = 0d;
	private String calculateFlag = "";
	private String currency2 = "";
	private double exchangeRate = 0d;
	/**
	 * No method derives tolPremium from premium and chgPremium, or chgAmount from amount, so a
	 * caller that changes one figure must set the related ones itself.
	 */
	private double tolPremium = 0d;
	private double chgAmount = 0d;
	private double chgPremium = 0d;
	private String endorseFlag = "";
	private double quantity = 0d;
	private double value = 0d;
	private double discount = 0d;
	private double chgQuantity = 0d;
	/**
	 * dangerNo and itemKindNo default to 0, so an unset number reads the same as a number set to
	 * 0.
	 */
	private int dangerNo = 0;
	private String kindFlag = "";
	private double agriAmount = 0d;
	private double agriPremium = 0d;
	private String flag = "";
	/**
	 * tolAmount, like tolPremium, is stored as given and is not summed from amount or agriAmount.
	 */
	private double tolAmount = 0d;
	private double retentionvalue = 0d;
	/**
	 * chgSumItemAmount and chgSumItemPremium are held apart from chgAmount and chgPremium; nothing
	 * adds the item figures into these sums.
	 */
	private double chgSumItemAmount = 0d;
	private double chgSumItemPremium = 0d;
	private String markClassification = "";

	public void setRiskCode(String riskCode) {
		// The field holds the result of StringUtils.rightTrim, so getRiskCode returns that result
		// rather than the raw argument; every String setter in this class works the same way.
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setKindCode(String kindCode) {
		this.kindCode = StringUtils.rightTrim(kindCode);
	}

	public String getKindCode() {
		return kindCode;
	}

	public void setExitemFlag(String exitemFlag) {
		this.exitemFlag = StringUtils.rightTrim(exitemFlag);
	}

	public String getExitemFlag() {
		return exitemFlag;
	}

	public void setItemKindNo(int itemKindNo) {
		this.itemKindNo = itemKindNo;
	}

	public int getItemKindNo() {
		return itemKindNo;
	}

	public void setDangerkindshare(double dangerkindshare) {
		this.dangerkindshare = dangerkindshare;
	}

	public double getDangerkindshare() {
		return dangerkindshare;
	}

	public void setDiffdangerkindshare(double diffdangerkindshare) {
		this.diffdangerkindshare = diffdangerkindshare;
	}

	public double getDiffdangerkindshare() {
		return diffdangerkindshare;
	}

	public void setBusinessNo(String businessNo) {
		this.businessNo = StringUtils.rightTrim(businessNo);
	}

	public String getBusinessNo() {
		return businessNo;
	}

	public void setKindName(String kindName) {
		this.kindName = StringUtils.rightTrim(kindName);
	}

	public String getKindName() {
		return kindName;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = StringUtils.rightTrim(itemCode);
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemDetailName(String itemDetailName) {
		this.itemDetailName = StringUtils.rightTrim(itemDetailName);
	}

	public String getItemDetailName() {
		return itemDetailName;
	}

	public void setAddressNo(int addressNo) {
		this.addressNo = addressNo;
	}

	public int getAddressNo() {
		return addressNo;
	}

	public void setPostCode(String postCode) {
		this.postCode = StringUtils.rightTrim(postCode);
	}

	public String getPostCode() {
		return postCode;
	}

	public void setAddressCode(String addressCode) {
		this.addressCode = StringUtils.rightTrim(addressCode);
	}

	public String getAddressCode() {
		return addressCode;
	}

	public void setAddressName(String addressName) {
		this.addressName = StringUtils.rightTrim(addressName);
	}

	public String getAddressName() {
		return addressName;
	}

	public void setCurrency(String currency) {
		this.currency = StringUtils.rightTrim(currency);
	}

	public String getCurrency() {
		return currency;
	}

	/**
	 * The double is stored with no rounding, so a caller-side sum such as 0.1 + 0.2 is kept as
	 * 0.30000000000000004 and read back exactly so.
	 */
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

	public void setCalculateFlag(String calculateFlag) {
		this.calculateFlag = StringUtils.rightTrim(calculateFlag);
	}

	public String getCalculateFlag() {
		return calculateFlag;
	}

	public void setCurrency2(String currency2) {
		this.currency2 = StringUtils.rightTrim(currency2);
	}

	public String getCurrency2() {
		return currency2;
	}

	public void setExchangeRate(double exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public double getExchangeRate() {
		return exchangeRate;
	}

	public void setTolPremium(double tolPremium) {
		this.tolPremium = tolPremium;
	}

	public double getTolPremium() {
		return tolPremium;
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

	public void setEndorseFlag(String endorseFlag) {
		this.endorseFlag = StringUtils.rightTrim(endorseFlag);
	}

	public String getEndorseFlag() {
		return endorseFlag;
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

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public double getDiscount() {
		return discount;
	}

	public void setChgQuantity(double chgQuantity) {
		this.chgQuantity = chgQuantity;
	}

	public double getChgQuantity() {
		return chgQuantity;
	}

	public void setDangerNo(int dangerNo) {
		this.dangerNo = dangerNo;
	}

	public int getDangerNo() {
		return dangerNo;
	}

	public void setKindFlag(String kindFlag) {
		this.kindFlag = StringUtils.rightTrim(kindFlag);
	}

	public String getKindFlag() {
		return kindFlag;
	}

	public void setAgriAmount(double agriAmount) {
		this.agriAmount = agriAmount;
	}

	public double getAgriAmount() {
		return agriAmount;
	}

	public void setAgriPremium(double agriPremium) {
		this.agriPremium = agriPremium;
	}

	public double getAgriPremium() {
		return agriPremium;
	}

	public void setFlag(String flag) {
		this.flag = StringUtils.rightTrim(flag);
	}

	public String getFlag() {
		return flag;
	}

	public void setTolAmount(double tolAmount) {
		this.tolAmount = tolAmount;
	}

	public double getTolAmount() {
		return tolAmount;
	}

	public void setRetentionvalue(double retentionvalue) {
		this.retentionvalue = retentionvalue;
	}

	public double getRetentionvalue() {
		return retentionvalue;
	}

	public void setChgSumItemAmount(double chgSumItemAmount) {
		this.chgSumItemAmount = chgSumItemAmount;
	}

	public double getChgSumItemAmount() {
		return chgSumItemAmount;
	}

	public void setChgSumItemPremium(double chgSumItemPremium) {
		this.chgSumItemPremium = chgSumItemPremium;
	}

	public double getChgSumItemPremium() {
		return chgSumItemPremium;
	}

	public void setMarkClassification(String markClassification) {
		this.markClassification = StringUtils.rightTrim(markClassification);
	}

	public String getMarkClassification() {
		return markClassification;
	}
}
