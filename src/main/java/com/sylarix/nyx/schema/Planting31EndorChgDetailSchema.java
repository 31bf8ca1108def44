/*
 * Holds one change-detail record as a mutable bean. Each private field has a non-null default and
 * a plain get/set pair, with no validation, conversion or link between fields. Changing a chg*
 * value leaves insureArea, sumAmount and the premiums as they were, so callers keep those values
 * consistent themselves. Field order differs from the other detail beans, but default Java
 * serialization matches fields by name, so the order does not affect the stream.
 */
package com.sylarix.nyx.schema;

import java.math.BigDecimal;
import java.io.Serializable;

/**
 * One row of the table Planting31EndorChgDetail in the older Schema/DB/BL generation: every value as text,
 * amounts and areas as BigDecimal.
 */
public class Planting31EndorChgDetailSchema implements Serializable {
	/**
	 * Held at 1L so structural changes keep old streams readable. Fields not present in such a
	 * stream come back null instead of their declared defaults.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Text starts as "" and numbers as zero, so getters return null only after a caller stores
	 * null through a setter.
	 */
	private String endorseNo = "";
	/**
	 * getFCode/setFCode give the bean property name "FCode", because introspection does not
	 * lowercase a name whose first two letters are capitals.
	 */
	private String fCode = "";
	private String kindCode = "";
	private String itemCode = "";
	private String amount = "";
	private String bank = "";
	private String calculateFlag = "";
	private String centralPremium = "";
	/**
	 * The chg* values stand apart from insureArea, sumAmount and sumPremium and are not checked
	 * for sign or scale. Their zero default has scale 0, so equals against 0.00 is false, while
	 * compareTo returns 0.
	 */
	private BigDecimal chgInsureArea = new BigDecimal(0);
	private BigDecimal chgSumAmount = new BigDecimal(0);
	private BigDecimal chgSumPremium = new BigDecimal(0);
	private String cityPremium = "";
	private String classCode = "";
	private String endDate = "";
	private String fAreaCode = "";
	private String fName = "";
	private String fPremium = "";
	/**
	 * The getFidCard accessor gives the property name "fidCard", while the Nyx detail bean uses
	 * getFIdCard, which gives "FIdCard". Copying by property name between the two therefore skips
	 * this value, so it must be mapped by hand.
	 */
	private String fidCard = "";
	private String fieldSource = "";
	private String flag = "";
	private String indexCode = "";
	/**
	 * Starts as a zero of scale 0. Compare with compareTo, because BigDecimal.equals also checks
	 * scale.
	 */
	private BigDecimal insureArea = new BigDecimal(0);
	private String inusreListCode = "";
	private String opCode = "";
	private String otherPremium = "";
	private String phone = "";
	private String provincePremium = "";
	private String rate = "";
	private String remark = "";
	private String riskCode = "";
	private String shortRate = "";
	private String shortRateFlag = "";
	private String startDate = "";
	private BigDecimal sumAmount = new BigDecimal(0);
	/**
	 * Text beside a BigDecimal chgSumPremium, so totals need a parse first. For example, new
	 * BigDecimal("80").add(new BigDecimal("-5")) gives 75. Parsing the "" default throws
	 * NumberFormatException.
	 */
	private String sumPremium = "";
	private String taxArea = "";
	private String teamName = "";
	private String townPremium = "";
	private String validity = "";
	private String zhiBuKa = "";
	private String policyNo = "";
	private String opTime = "";

	/**
	 * Stores whatever reference it is given, null included, and every setter in this class does
	 * the same.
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

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getAmount() {
		return amount;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getBank() {
		return bank;
	}

	public void setCalculateFlag(String calculateFlag) {
		this.calculateFlag = calculateFlag;
	}

	public String getCalculateFlag() {
		return calculateFlag;
	}

	public void setCentralPremium(String centralPremium) {
		this.centralPremium = centralPremium;
	}

	public String getCentralPremium() {
		return centralPremium;
	}

	public void setChgInsureArea(BigDecimal chgInsureArea) {
		this.chgInsureArea = chgInsureArea;
	}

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

	/**
	 * Returns the held reference. BigDecimal cannot be mutated, so arithmetic on the result
	 * creates new objects and leaves this field unchanged.
	 */
	public BigDecimal getChgSumPremium() {
		return chgSumPremium;
	}

	public void setCityPremium(String cityPremium) {
		this.cityPremium = cityPremium;
	}

	public String getCityPremium() {
		return cityPremium;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public String getClassCode() {
		return classCode;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setFAreaCode(String fAreaCode) {
		this.fAreaCode = fAreaCode;
	}

	public String getFAreaCode() {
		return fAreaCode;
	}

	public void setFName(String fName) {
		this.fName = fName;
	}

	public String getFName() {
		return fName;
	}

	public void setFPremium(String fPremium) {
		this.fPremium = fPremium;
	}

	public String getFPremium() {
		return fPremium;
	}

	public void setFidCard(String fidCard) {
		this.fidCard = fidCard;
	}

	public String getFidCard() {
		return fidCard;
	}

	public void setFieldSource(String fieldSource) {
		this.fieldSource = fieldSource;
	}

	public String getFieldSource() {
		return fieldSource;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getFlag() {
		return flag;
	}

	public void setIndexCode(String indexCode) {
		this.indexCode = indexCode;
	}

	public String getIndexCode() {
		return indexCode;
	}

	public void setInsureArea(BigDecimal insureArea) {
		this.insureArea = insureArea;
	}

	public BigDecimal getInsureArea() {
		return insureArea;
	}

	public void setInusreListCode(String inusreListCode) {
		this.inusreListCode = inusreListCode;
	}

	public String getInusreListCode() {
		return inusreListCode;
	}

	public void setOpCode(String opCode) {
		this.opCode = opCode;
	}

	public String getOpCode() {
		return opCode;
	}

	public void setOtherPremium(String otherPremium) {
		this.otherPremium = otherPremium;
	}

	public String getOtherPremium() {
		return otherPremium;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhone() {
		return phone;
	}

	public void setProvincePremium(String provincePremium) {
		this.provincePremium = provincePremium;
	}

	public String getProvincePremium() {
		return provincePremium;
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

	public void setShortRate(String shortRate) {
		this.shortRate = shortRate;
	}

	public String getShortRate() {
		return shortRate;
	}

	public void setShortRateFlag(String shortRateFlag) {
		this.shortRateFlag = shortRateFlag;
	}

	public String getShortRateFlag() {
		return shortRateFlag;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getStartDate() {
		return startDate;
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

	public void setTaxArea(String taxArea) {
		this.taxArea = taxArea;
	}

	public String getTaxArea() {
		return taxArea;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTownPremium(String townPremium) {
		this.townPremium = townPremium;
	}

	public String getTownPremium() {
		return townPremium;
	}

	public void setValidity(String validity) {
		this.validity = validity;
	}

	public String getValidity() {
		return validity;
	}

	public void setZhiBuKa(String zhiBuKa) {
		this.zhiBuKa = zhiBuKa;
	}

	public String getZhiBuKa() {
		return zhiBuKa;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setOpTime(String opTime) {
		this.opTime = opTime;
	}

	public String getOpTime() {
		return opTime;
	}
}
