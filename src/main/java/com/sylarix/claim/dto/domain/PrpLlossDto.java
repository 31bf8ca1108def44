/*
 * Carries one PrpLloss record between tiers as a Serializable bean: string codes and names, two
 * ints and four doubles. String setters pass their argument through StringUtils.rightTrim before
 * storing it. Int and double setters store the value unchanged. Fields start as "", 0 or 0.0, so a
 * getter never returns null for a field whose setter was never called.
 */
package com.sylarix.claim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpLloss data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrpLlossDto implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
	 * field layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String compensateNo = "";
	/**
	 * An int with no range check. Zero doubles as the unset default.
	 */
	private int serialNo = 0;
	private String policyNo = "";
	private String riskCode = "";
	private String kindCode = "";
	private String kindName = "";
	private int itemKindNo = 0;
	private String itemCode = "";
	private String lossName = "";
	private String familyName = "";
	private String familyNoZH = "";
	private String currency = "";
	/**
	 * The four doubles are independent: nothing here ties sumRealPay to sumLoss or derives either
	 * from lossrate and settleArea. For example, sumLoss 1000 with sumRealPay 1200 is stored as
	 * is.
	 */
	private double lossrate = 0d;
	private double settleArea = 0d;
	private double sumLoss = 0d;
	private double sumRealPay = 0d;

	public void setCompensateNo(String compensateNo) {
		this.compensateNo = StringUtils.rightTrim(compensateNo);
	}

	public String getCompensateNo() {
		return compensateNo;
	}

	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}

	public int getSerialNo() {
		return serialNo;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setRiskCode(String riskCode) {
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

	public void setKindName(String kindName) {
		this.kindName = StringUtils.rightTrim(kindName);
	}

	public String getKindName() {
		return kindName;
	}

	public void setItemKindNo(int itemKindNo) {
		this.itemKindNo = itemKindNo;
	}

	public int getItemKindNo() {
		return itemKindNo;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = StringUtils.rightTrim(itemCode);
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setLossName(String lossName) {
		this.lossName = StringUtils.rightTrim(lossName);
	}

	public String getLossName() {
		return lossName;
	}

	public void setFamilyName(String familyName) {
		this.familyName = StringUtils.rightTrim(familyName);
	}

	public String getFamilyName() {
		return familyName;
	}

	public void setFamilyNoZH(String familyNoZH) {
		this.familyNoZH = StringUtils.rightTrim(familyNoZH);
	}

	public String getFamilyNoZH() {
		return familyNoZH;
	}

	public void setCurrency(String currency) {
		this.currency = StringUtils.rightTrim(currency);
	}

	public String getCurrency() {
		return currency;
	}

	public void setLossrate(double lossrate) {
		// No scale or range check. A value of 0.3 and a value of 30 are both stored verbatim, so
		// writer and reader must agree on the scale.
		this.lossrate = lossrate;
	}

	public double getLossrate() {
		return lossrate;
	}

	public void setSettleArea(double settleArea) {
		this.settleArea = settleArea;
	}

	public double getSettleArea() {
		return settleArea;
	}

	public void setSumLoss(double sumLoss) {
		this.sumLoss = sumLoss;
	}

	public double getSumLoss() {
		return sumLoss;
	}

	public void setSumRealPay(double sumRealPay) {
		this.sumRealPay = sumRealPay;
	}

	public double getSumRealPay() {
		return sumRealPay;
	}
}
