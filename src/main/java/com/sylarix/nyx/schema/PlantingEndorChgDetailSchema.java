/*
 * Holds one change-detail record as a mutable bean. Each private field starts at a non-null
 * default and has a plain get/set pair, with no validation, conversion or cross-field logic. The
 * chg* values are not derived from insureArea, sumAmount or sumPremium, and setting one leaves the
 * others unchanged. There is no static state apart from serialVersionUID, so instances share
 * nothing.
 */
package com.sylarix.nyx.schema;

import java.math.BigDecimal;
import java.io.Serializable;

/**
 * One row of the table PlantingEndorChgDetail in the older Schema/DB/BL generation: every value as text,
 * amounts and areas as BigDecimal.
 */
public class PlantingEndorChgDetailSchema implements Serializable {
	/**
	 * Kept at 1L, so streams written before a field change still deserialize. Fields absent from
	 * such a stream come back null, because Java serialization does not run these initializers.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Defaults of "" and zero keep getters from returning null until a caller stores null through
	 * a setter.
	 */
	private String endorseNo = "";
	/**
	 * getFCode/setFCode give the introspected property name "FCode", since the first two letters
	 * after get are capitals. fName, fAreaCode and fPremium likewise start with a capital F.
	 */
	private String fCode = "";
	private String kindCode = "";
	private String itemCode = "";
	private String inusreListCode = "";
	private String policyNo = "";
	private String riskCode = "";
	private String indexCode = "";
	private String fName = "";
	/**
	 * Accessed as getFidCard, giving the property name "fidCard". This matches the Planting31
	 * detail bean but not the Nyx detail bean's "FIdCard", so name-based copying from the Nyx bean
	 * misses this value.
	 */
	private String fidCard = "";
	private String fAreaCode = "";
	private String phone = "";
	private String bank = "";
	private String zhiBuKa = "";
	private String teamName = "";
	private String classCode = "";
	private String fieldSource = "";
	private String taxArea = "";
	/**
	 * The zero default has scale 0, and BigDecimal.equals also checks scale, so comparing it with
	 * 0.00 by equals gives false. Use compareTo when testing for zero.
	 */
	private BigDecimal insureArea = new BigDecimal(0);
	private String amount = "";
	private String rate = "";
	private String shortRateFlag = "";
	private String shortRate = "";
	private BigDecimal sumAmount = new BigDecimal(0);
	/**
	 * Text, while chgSumPremium is a BigDecimal. For example, new BigDecimal("200").add(new
	 * BigDecimal("-20")) gives 180. Parsing the "" default throws NumberFormatException.
	 */
	private String sumPremium = "";
	private String fPremium = "";
	private String centralPremium = "";
	private String provincePremium = "";
	private String cityPremium = "";
	private String townPremium = "";
	private String otherPremium = "";
	private String startDate = "";
	private String endDate = "";
	private String calculateFlag = "";
	private String opCode = "";
	private String opTime = "";
	private String remark = "";
	private String validity = "";
	private String flag = "";
	/**
	 * None of the three chg* values is checked for sign or scale, and setting one does not touch
	 * insureArea, sumAmount or any premium.
	 */
	private BigDecimal chgInsureArea = new BigDecimal(0);
	private BigDecimal chgSumAmount = new BigDecimal(0);
	private BigDecimal chgSumPremium = new BigDecimal(0);

	/**
	 * Stores the reference as passed, with no null check, trimming or copy, the same as every
	 * setter in this class.
	 */
	public void setEndorseNo(String endorseNo) {
		this.endorseNo = endorseNo;
	}

	public String getEndorseNo() {
		return endorseNo;
	}

	public void setFCode(String fCode) {
		this.fCode = fCode;
	}

	public String getFCode() {
		return fCode;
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

	public void setIndexCode(String indexCode) {
		this.indexCode = indexCode;
	}

	public String getIndexCode() {
		return indexCode;
	}

	public void setFName(String fName) {
		this.fName = fName;
	}

	public String getFName() {
		return fName;
	}

	public void setFidCard(String fidCard) {
		this.fidCard = fidCard;
	}

	public String getFidCard() {
		return fidCard;
	}

	public void setFAreaCode(String fAreaCode) {
		this.fAreaCode = fAreaCode;
	}

	public String getFAreaCode() {
		return fAreaCode;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhone() {
		return phone;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getBank() {
		return bank;
	}

	public void setZhiBuKa(String zhiBuKa) {
		this.zhiBuKa = zhiBuKa;
	}

	public String getZhiBuKa() {
		return zhiBuKa;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public String getClassCode() {
		return classCode;
	}

	public void setFieldSource(String fieldSource) {
		this.fieldSource = fieldSource;
	}

	public String getFieldSource() {
		return fieldSource;
	}

	public void setTaxArea(String taxArea) {
		this.taxArea = taxArea;
	}

	public String getTaxArea() {
		return taxArea;
	}

	public void setInsureArea(BigDecimal insureArea) {
		this.insureArea = insureArea;
	}

	public BigDecimal getInsureArea() {
		return insureArea;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getAmount() {
		return amount;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getRate() {
		return rate;
	}

	public void setShortRateFlag(String shortRateFlag) {
		this.shortRateFlag = shortRateFlag;
	}

	public String getShortRateFlag() {
		return shortRateFlag;
	}

	public void setShortRate(String shortRate) {
		this.shortRate = shortRate;
	}

	public String getShortRate() {
		return shortRate;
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

	public void setFPremium(String fPremium) {
		this.fPremium = fPremium;
	}

	public String getFPremium() {
		return fPremium;
	}

	public void setCentralPremium(String centralPremium) {
		this.centralPremium = centralPremium;
	}

	public String getCentralPremium() {
		return centralPremium;
	}

	public void setProvincePremium(String provincePremium) {
		this.provincePremium = provincePremium;
	}

	public String getProvincePremium() {
		return provincePremium;
	}

	public void setCityPremium(String cityPremium) {
		this.cityPremium = cityPremium;
	}

	public String getCityPremium() {
		return cityPremium;
	}

	public void setTownPremium(String townPremium) {
		this.townPremium = townPremium;
	}

	public String getTownPremium() {
		return townPremium;
	}

	public void setOtherPremium(String otherPremium) {
		this.otherPremium = otherPremium;
	}

	public String getOtherPremium() {
		return otherPremium;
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

	public void setCalculateFlag(String calculateFlag) {
		this.calculateFlag = calculateFlag;
	}

	public String getCalculateFlag() {
		return calculateFlag;
	}

	public void setOpCode(String opCode) {
		this.opCode = opCode;
	}

	public String getOpCode() {
		return opCode;
	}

	public void setOpTime(String opTime) {
		this.opTime = opTime;
	}

	public String getOpTime() {
		return opTime;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	public void setValidity(String validity) {
		this.validity = validity;
	}

	public String getValidity() {
		return validity;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getFlag() {
		return flag;
	}

	public void setChgInsureArea(BigDecimal chgInsureArea) {
		this.chgInsureArea = chgInsureArea;
	}

	/**
	 * Returns the stored reference. BigDecimal is immutable, so a caller's arithmetic produces new
	 * values and leaves this field as it was.
	 */
	public BigDecimal getChgInsureArea() {
		return chgInsureArea;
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
