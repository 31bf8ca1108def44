/*
 * A plain serializable holder of one TemblorEndorChgDetail row. It holds the columns of a
 * TemblorPolicylistSchema row plus endorseNo and two change amounts, each in a private field whose
 * setter and getter store and return the reference unchanged. Nothing here checks, trims or links
 * the values, so chgSumAmount is not derived from sumAmount.
 */
package com.sylarix.temblor.schema;

import java.math.BigDecimal;
import java.io.Serializable;

/**
 * One row of the table TemblorEndorChgDetail in the older Schema/DB/BL generation: every value as text,
 * amounts and areas as BigDecimal.
 */
public class TemblorEndorChgDetailSchema implements Serializable {
	/**
	 * Fixed at 1L, so adding or dropping a field keeps older serialized rows readable. A field
	 * missing from such a stream comes back null, not "" or zero, because field initializers do
	 * not run on deserialization.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every field starts as "" or a BigDecimal of zero, so a new row returns no null until a
	 * setter is handed one.
	 */
	private String endorseNo = "";
	private String idcard = "";
	private String kindCode = "";
	private String itemCode = "";
	private String inusreListCode = "";
	private String policyNo = "";
	private String riskCode = "";
	private String name = "";
	private String address = "";
	private BigDecimal sumAmount = new BigDecimal(0);
	/**
	 * Unlike sumAmount and chgSumPremium, the premium stays text, and reading it as a number is up
	 * to the caller.
	 */
	private String sumPremium = "";
	private String flag = "";
	private String validity = "";
	private BigDecimal chgSumAmount = new BigDecimal(0);
	private BigDecimal chgSumPremium = new BigDecimal(0);

	public void setEndorseNo(String endorseNo) {
		this.endorseNo = endorseNo;
	}

	public String getEndorseNo() {
		return endorseNo;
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

	public void setInusreListCode(String inusreListCode) {
		this.inusreListCode = inusreListCode;
	}

	public String getInusreListCode() {
		return inusreListCode;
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

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	public void setSumAmount(BigDecimal sumAmount) {
		this.sumAmount = sumAmount;
	}

	public BigDecimal getSumAmount() {
		return sumAmount;
	}

	public void setSumPremium(String sumPremium) {
		this.sumPremium = sumPremium;
	}

	public String getSumPremium() {
		return sumPremium;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getFlag() {
		return flag;
	}

	public void setValidity(String validity) {
		this.validity = validity;
	}

	public String getValidity() {
		return validity;
	}

	public void setChgSumAmount(BigDecimal chgSumAmount) {
		this.chgSumAmount = chgSumAmount;
	}

	public BigDecimal getChgSumAmount() {
		return chgSumAmount;
	}

	public void setChgSumPremium(BigDecimal chgSumPremium) {
		this.chgSumPremium = chgSumPremium;
	}

	public BigDecimal getChgSumPremium() {
		return chgSumPremium;
	}
}
