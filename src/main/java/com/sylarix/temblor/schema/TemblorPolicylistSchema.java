/*
 * A plain serializable holder of one TemblorPolicylist row, which DBTemblorPolicylist extends.
 * DBTemblorPolicylist.findBySql fills a new instance per result row, trimming text to empty and
 * reading a null sumAmount as zero. Its update writes the non-key fields back under the four key
 * columns. Setters store each value as given, with no check.
 */
package com.sylarix.temblor.schema;

import java.math.BigDecimal;
import java.io.Serializable;

/**
 * One row of the table TemblorPolicylist in the older Schema/DB/BL generation: every value as text,
 * amounts and areas as BigDecimal.
 */
public class TemblorPolicylistSchema implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * inusreListCode, idcard, kindCode and itemCode together form the WHERE of
	 * DBTemblorPolicylist.update, so changing one of them makes update target another row rather
	 * than change the stored key.
	 */
	private String inusreListCode = "";
	private String idcard = "";
	private String kindCode = "";
	private String itemCode = "";
	private String address = "";
	private String flag = "";
	private BigDecimal sumAmount = new BigDecimal(0);
	private String policyNo = "";
	private String riskCode = "";
	private String name = "";
	/**
	 * Kept as text, yet update binds it as a double through ChgData.chgStrZero and
	 * Double.parseDouble, so a value that does not parse there makes update throw.
	 */
	private String sumPremium = "";
	private String validity = "";

	public void setInusreListCode(String inusreListCode) {
		this.inusreListCode = inusreListCode;
	}

	public String getInusreListCode() {
		return inusreListCode;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setKindCode(String kindCode) {
		this.kindCode = kindCode;
	}

	public String getKindCode() {
		return kindCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getFlag() {
		return flag;
	}

	public void setSumAmount(BigDecimal sumAmount) {
		this.sumAmount = sumAmount;
	}

	public BigDecimal getSumAmount() {
		return sumAmount;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setSumPremium(String sumPremium) {
		this.sumPremium = sumPremium;
	}

	public String getSumPremium() {
		return sumPremium;
	}

	public void setValidity(String validity) {
		this.validity = validity;
	}

	public String getValidity() {
		return validity;
	}
}
