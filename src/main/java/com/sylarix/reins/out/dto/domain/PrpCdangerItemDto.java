/*
 * Carries thirteen String, six double and two int values for one record through independent setter
 * and getter pairs. Each String setter stores StringUtils.rightTrim of its argument, and each
 * numeric setter stores its argument unchanged. No method reads another field, so premium,
 * noTaxPremium, taxFee and vatTaxRate are never reconciled here, and the class never checks that
 * they agree.
 */
package com.sylarix.reins.out.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpCdangerItem data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrpCdangerItemDto implements Serializable {
	/**
	 * Kept at 1L, so an older stream that lacks a field leaves it at null or 0 on deserialization,
	 * since the initializers below do not run then.
	 */
	private static final long serialVersionUID = 1L;

	private String addressName = "";
	/**
	 * amount starts at 0 and accepts any double, including negative values.
	 */
	private double amount = 0d;
	private String calculateFlag = "";
	private String currency = "";
	/**
	 * dangerKindShare is stored as passed with no bound, and this class does not fix whether it is
	 * a fraction or a percentage.
	 */
	private double dangerKindShare = 0d;
	private int dangerNo = 0;
	private String flag = "";
	private String itemCode = "";
	private String itemDetailName = "";
	private String kindCode = "";
	private String kindFlag = "";
	private String kindName = "";
	/**
	 * noTaxPremium is set apart from premium and taxFee. For example, setting premium to 110 and
	 * taxFee to 10 leaves noTaxPremium at 0 until its own setter runs.
	 */
	private double noTaxPremium = 0d;
	private String policyNo = "";
	/**
	 * postCode is text, so it can hold any characters, and no format is checked.
	 */
	private String postCode = "";
	private double premium = 0d;
	private String riskCode = "";
	/**
	 * Like dangerNo, this is an int that starts at 0, so a 0 from getSerialNo may mean it was
	 * never set.
	 */
	private int serialNo = 0;
	private double taxFee = 0d;
	/**
	 * taxFlag and vatTaxRate are independent; setting one neither changes nor requires the other.
	 */
	private String taxFlag = "";
	private double vatTaxRate = 0d;

	public void setAddressName(String addressName) {
		this.addressName = StringUtils.rightTrim(addressName);
	}

	public String getAddressName() {
		return addressName;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getAmount() {
		return amount;
	}

	public void setCalculateFlag(String calculateFlag) {
		this.calculateFlag = StringUtils.rightTrim(calculateFlag);
	}

	public String getCalculateFlag() {
		return calculateFlag;
	}

	public void setCurrency(String currency) {
		this.currency = StringUtils.rightTrim(currency);
	}

	public String getCurrency() {
		return currency;
	}

	public void setDangerKindShare(double dangerKindShare) {
		this.dangerKindShare = dangerKindShare;
	}

	public double getDangerKindShare() {
		return dangerKindShare;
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

	public void setKindCode(String kindCode) {
		this.kindCode = StringUtils.rightTrim(kindCode);
	}

	public String getKindCode() {
		return kindCode;
	}

	public void setKindFlag(String kindFlag) {
		this.kindFlag = StringUtils.rightTrim(kindFlag);
	}

	public String getKindFlag() {
		return kindFlag;
	}

	public void setKindName(String kindName) {
		this.kindName = StringUtils.rightTrim(kindName);
	}

	public String getKindName() {
		return kindName;
	}

	public void setNoTaxPremium(double noTaxPremium) {
		this.noTaxPremium = noTaxPremium;
	}

	public double getNoTaxPremium() {
		return noTaxPremium;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setPostCode(String postCode) {
		this.postCode = StringUtils.rightTrim(postCode);
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPremium(double premium) {
		this.premium = premium;
	}

	public double getPremium() {
		return premium;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}

	public int getSerialNo() {
		return serialNo;
	}

	public void setTaxFee(double taxFee) {
		this.taxFee = taxFee;
	}

	public double getTaxFee() {
		return taxFee;
	}

	public void setTaxFlag(String taxFlag) {
		this.taxFlag = StringUtils.rightTrim(taxFlag);
	}

	public String getTaxFlag() {
		return taxFlag;
	}

	public void setVatTaxRate(double vatTaxRate) {
		this.vatTaxRate = vatTaxRate;
	}

	public double getVatTaxRate() {
		return vatTaxRate;
	}
}
