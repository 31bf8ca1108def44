/*
 * Holds one ZH03PolicyList row as a bean of 26 text fields. Each getter returns its field as
 * stored, and each setter stores its argument unchanged. The fields are those of
 * ZH03PPolicyListSchema without endorseNo, chgSumAmount and chgSumPremium, under the same names
 * and types. Copying from here into that class by matching getter and setter therefore fills all
 * but those three.
 */
package com.sylarix.nyx.schema;

import java.io.Serializable;

/**
 * One row of the table ZH03PolicyList in the older Schema/DB/BL generation: every value as text,
 * the way the pages and the older programs hand it around.
 */
public class ZH03PolicyListSchema implements Serializable {
	/**
	 * With the UID pinned at 1L, a stream written before a field was added still reads, but the
	 * new field comes back null because initializers do not run on deserialization.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every field starts as "", so getters on a fresh row return "" rather than null.
	 */
	private String inusreListCode = "";
	private String indexNo = "";
	private String address = "";
	/**
	 * count is text, so "10" orders before "9" unless it is parsed to a number first.
	 */
	private String count = "";
	private String endDate = "";
	private String exportIndex = "";
	/**
	 * JavaBeans introspection names this property "familyFIdCard", since only the first letter of
	 * "FamilyFIdCard" is lowered.
	 */
	private String familyFIdCard = "";
	private String familyFlag = "";
	private String familyName = "";
	private String familyNo = "";
	private String familySex = "";
	private String flag = "";
	private String handlerCode = "";
	private String inputDate = "";
	private String itemCode = "";
	private String kindCode = "";
	private String name = "";
	private String personNo = "";
	private String rate = "";
	private String remark = "";
	private String riskCode = "";
	private String startDate = "";
	/**
	 * sumAmount, sumPremium, unitAmount and rate hold numbers as text. The "" default is not
	 * parseable, so new BigDecimal("") on an unset row throws NumberFormatException.
	 */
	private String sumAmount = "";
	private String sumPremium = "";
	private String unitAmount = "";
	private String validity = "";

	/**
	 * Setters keep whatever they are given, null included, so a null set here replaces the ""
	 * default and is what the getter then returns.
	 */
	public void setInusreListCode(String inusreListCode) {
		this.inusreListCode = inusreListCode;
	}

	public String getInusreListCode() {
		return inusreListCode;
	}

	public void setIndexNo(String indexNo) {
		this.indexNo = indexNo;
	}

	public String getIndexNo() {
		return indexNo;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getCount() {
		return count;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setExportIndex(String exportIndex) {
		this.exportIndex = exportIndex;
	}

	public String getExportIndex() {
		return exportIndex;
	}

	public void setFamilyFIdCard(String familyFIdCard) {
		this.familyFIdCard = familyFIdCard;
	}

	public String getFamilyFIdCard() {
		return familyFIdCard;
	}

	public void setFamilyFlag(String familyFlag) {
		this.familyFlag = familyFlag;
	}

	public String getFamilyFlag() {
		return familyFlag;
	}

	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}

	public String getFamilyName() {
		return familyName;
	}

	public void setFamilyNo(String familyNo) {
		this.familyNo = familyNo;
	}

	public String getFamilyNo() {
		return familyNo;
	}

	public void setFamilySex(String familySex) {
		this.familySex = familySex;
	}

	public String getFamilySex() {
		return familySex;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getFlag() {
		return flag;
	}

	public void setHandlerCode(String handlerCode) {
		this.handlerCode = handlerCode;
	}

	public String getHandlerCode() {
		return handlerCode;
	}

	public void setInputDate(String inputDate) {
		this.inputDate = inputDate;
	}

	public String getInputDate() {
		return inputDate;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setKindCode(String kindCode) {
		this.kindCode = kindCode;
	}

	public String getKindCode() {
		return kindCode;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPersonNo(String personNo) {
		this.personNo = personNo;
	}

	public String getPersonNo() {
		return personNo;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getRate() {
		return rate;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setSumAmount(String sumAmount) {
		this.sumAmount = sumAmount;
	}

	public String getSumAmount() {
		return sumAmount;
	}

	public void setSumPremium(String sumPremium) {
		this.sumPremium = sumPremium;
	}

	public String getSumPremium() {
		return sumPremium;
	}

	public void setUnitAmount(String unitAmount) {
		this.unitAmount = unitAmount;
	}

	public String getUnitAmount() {
		return unitAmount;
	}

	public void setValidity(String validity) {
		this.validity = validity;
	}

	public String getValidity() {
		return validity;
	}
}
