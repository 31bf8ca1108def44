/*
 * Holds one item record keyed by endorseNo, dangerNo and serialNo. It carries kind, item and risk
 * codes, amount and premium with their chg counterparts, and dangerkindshare. It is a serializable
 * bean with independent get/set pairs and no logic linking one field to another. String setters
 * pass their input through StringUtils.rightTrim, and numeric setters assign directly.
 */
package com.sylarix.reins.out.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpPdangerItem data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrpPdangerItemDto implements Serializable {
	/**
	 * Java field initializers do not run when this class is deserialized. A string field missing
	 * from a stream therefore comes back null, even though every string field here starts as
	 * empty.
	 */
	private static final long serialVersionUID = 1L;

	private String endorseNo = "";
	private int dangerNo = 0;
	private int serialNo = 0;
	private String addressName = "";
	private double amount = 0d;
	/**
	 * Stored as free text; no set of allowed values is enforced.
	 */
	private String calculateFlag = "";
	private double chgAmount = 0d;
	private double chgPremium = 0d;
	private String currency = "";
	/**
	 * Lower-case name as it stands. The accessors are getDangerkindshare and setDangerkindshare,
	 * so the bean property is dangerkindshare, and mappers that match by name must use that
	 * spelling.
	 */
	private double dangerkindshare = 0d;
	private String flag = "";
	private String itemCode = "";
	private String itemDetailName = "";
	private String kindCode = "";
	private String kindFlag = "";
	private String kindName = "";
	private String postCode = "";
	/**
	 * Independent of chgPremium; setting one leaves the other as it was.
	 */
	private double premium = 0d;
	private String riskCode = "";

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

	public void setCurrency(String currency) {
		this.currency = StringUtils.rightTrim(currency);
	}

	public String getCurrency() {
		return currency;
	}

	public void setDangerkindshare(double dangerkindshare) {
		this.dangerkindshare = dangerkindshare;
	}

	public double getDangerkindshare() {
		return dangerkindshare;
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
		// The stored risk code is the rightTrim result. A caller comparing it against raw input
		// should pass that input through the same call first.
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
	}
}
