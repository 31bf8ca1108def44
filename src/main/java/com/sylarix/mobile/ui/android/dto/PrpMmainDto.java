/*
 * Carries the main data of one proposal as fifty-seven public String fields with pass-through
 * accessors. The fields cover discounts, cost and loss-ratio figures, codes and names, premium and
 * tax totals, rates, the period, and policy and endorsement numbers. Every number and date is
 * text. Nothing here parses, sums or checks them, so a total stays whatever the producer wrote
 * even after its parts change. Fields start as "", so an unset value reads as empty rather than
 * null.
 */
package com.sylarix.mobile.ui.android.dto;

import java.io.Serializable;

/**
 * 投保单主信息 (the main data of a proposal), sent to the mobile client as JSON.
 */
public class PrpMmainDto implements Serializable {
	/**
	 * The fixed serialVersionUID keeps older Java-serialized streams readable after fields are
	 * added. Fields missing from such a stream come back null, because the "" initializers are not
	 * run on deserialization.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The four entire*Discount fields are independent text values. Changing one does not recompute
	 * the others or premium.
	 */
	public String entireRecommenDiscount = "";
	public String entireExpDiscount = "";
	public String entireCostDiscount = "";
	public String entireUWritingDiscount = "";
	/**
	 * The accessors for this field are getCOMCostPrem/setCOMCostPrem. Bean introspection leaves a
	 * name whose first two letters are capitals unchanged, so it derives the property
	 * "COMCostPrem" while the field is "cOMCostPrem". A mapper reading fields and one reading
	 * accessors therefore produce different keys. cTPCostPrem follows the same pattern.
	 */
	public String cOMCostPrem = "";
	public String cTPCostPrem = "";
	/**
	 * comElr, ctpElr and elr are stored separately. elr is not computed from the other two here.
	 */
	public String comElr = "";
	public String ctpElr = "";
	public String elr = "";
	public String relationFlag = "";
	public String taskType = "";
	public String comCode = "";
	public String comName = "";
	public String riskCode = "";
	public String riskName = "";
	public String proposalNo = "";
	/**
	 * handler1Code and handlerCode are distinct fields, as are businessType1 and businessType. A
	 * setter on one member of a pair never touches the other.
	 */
	public String handler1Code = "";
	public String handlerCode = "";
	public String businessType1 = "";
	public String businessType = "";
	public String businessNature = "";
	public String agentCode = "";
	public String articleType = "";
	public String policyType = "";
	/**
	 * The accessors getReMark/setReMark give the bean property "reMark", which matches the field
	 * name.
	 */
	public String reMark = "";
	public String inputDate = "";
	public String groupNo = "";
	/**
	 * agentRate and basePerformanceRate each have a BZ-suffixed counterpart further down. Each
	 * member of a pair is held on its own, and nothing copies values between them.
	 */
	public String agentRate = "";
	public String basePerformanceRate = "";
	/**
	 * premium and amount are numeric text. Double.parseDouble("") and new BigDecimal("") both
	 * throw NumberFormatException on the default, so test for empty before doing arithmetic.
	 */
	public String premium = "";
	public String amount = "";
	public String sumQuantity = "";
	public String channelAdjustValue = "";
	public String autonomyAdjustValue = "";
	/**
	 * sumNoTaxPremium and sumtaxfee are not derived from premium. Setting premium to "100" leaves
	 * both exactly as they were.
	 */
	public String sumNoTaxPremium = "";
	public String sumtaxfee = "";
	/**
	 * basePremiumBI and discountPremiumBI are separate values. No discount factor is applied
	 * between them in this class.
	 */
	public String basePremiumBI = "";
	public String hopediscount = "";
	public String premiumDisCount = "";
	/**
	 * The period is four independent strings: startDate, endDate, startHour and endHour. Nothing
	 * checks that the end follows the start, and ordering two periods needs the date and hour
	 * parsed together.
	 */
	public String startDate = "";
	public String endDate = "";
	public String startHour = "";
	public String endHour = "";
	/**
	 * sumNoTaxPremiumBZ, sumtaxfeeBZ, agentRateBZ and basePerformanceRateBZ form a second set
	 * beside the unsuffixed fields. Neither set is computed from the other.
	 */
	public String sumNoTaxPremiumBZ = "";
	public String sumtaxfeeBZ = "";
	public String agentRateBZ = "";
	public String basePerformanceRateBZ = "";
	public String nonClaimAdjust = "";
	/**
	 * policyNo, endorseNo and the two endorsement dates stay "" until set. Empty is the only
	 * marker for a missing value.
	 */
	public String policyNo = "";
	public String endorseNo = "";
	public String endorDate = "";
	public String endorValidDate = "";
	/**
	 * These amounts sit beside the matching rates, but nothing multiplies rate by premium. For
	 * example, agentRate "0.1" with premium "1000" does not make agentAmount "100" here, so a rate
	 * and its amount can disagree if only one is updated.
	 */
	public String agentAmount = "";
	public String agentAmountBZ = "";
	public String basePerformance = "";
	public String basePerformanceBZ = "";
	public String discountPremiumBI = "";

	public void setEntireRecommenDiscount(String entireRecommenDiscount) {
		this.entireRecommenDiscount = entireRecommenDiscount;
	}

	public String getEntireRecommenDiscount() {
		return entireRecommenDiscount;
	}

	public void setEntireExpDiscount(String entireExpDiscount) {
		this.entireExpDiscount = entireExpDiscount;
	}

	public String getEntireExpDiscount() {
		return entireExpDiscount;
	}

	public void setEntireCostDiscount(String entireCostDiscount) {
		this.entireCostDiscount = entireCostDiscount;
	}

	public String getEntireCostDiscount() {
		return entireCostDiscount;
	}

	public void setEntireUWritingDiscount(String entireUWritingDiscount) {
		this.entireUWritingDiscount = entireUWritingDiscount;
	}

	public String getEntireUWritingDiscount() {
		return entireUWritingDiscount;
	}

	public void setCOMCostPrem(String cOMCostPrem) {
		this.cOMCostPrem = cOMCostPrem;
	}

	public String getCOMCostPrem() {
		return cOMCostPrem;
	}

	public void setCTPCostPrem(String cTPCostPrem) {
		this.cTPCostPrem = cTPCostPrem;
	}

	public String getCTPCostPrem() {
		return cTPCostPrem;
	}

	public void setComElr(String comElr) {
		this.comElr = comElr;
	}

	public String getComElr() {
		return comElr;
	}

	public void setCtpElr(String ctpElr) {
		this.ctpElr = ctpElr;
	}

	public String getCtpElr() {
		return ctpElr;
	}

	public void setElr(String elr) {
		this.elr = elr;
	}

	public String getElr() {
		return elr;
	}

	public void setRelationFlag(String relationFlag) {
		this.relationFlag = relationFlag;
	}

	public String getRelationFlag() {
		return relationFlag;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public String getTaskType() {
		return taskType;
	}

	public void setComCode(String comCode) {
		this.comCode = comCode;
	}

	public String getComCode() {
		return comCode;
	}

	public void setComName(String comName) {
		this.comName = comName;
	}

	public String getComName() {
		return comName;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setRiskName(String riskName) {
		this.riskName = riskName;
	}

	public String getRiskName() {
		return riskName;
	}

	public void setProposalNo(String proposalNo) {
		this.proposalNo = proposalNo;
	}

	public String getProposalNo() {
		return proposalNo;
	}

	public void setHandler1Code(String handler1Code) {
		this.handler1Code = handler1Code;
	}

	public String getHandler1Code() {
		return handler1Code;
	}

	public void setHandlerCode(String handlerCode) {
		this.handlerCode = handlerCode;
	}

	public String getHandlerCode() {
		return handlerCode;
	}

	public void setBusinessType1(String businessType1) {
		this.businessType1 = businessType1;
	}

	public String getBusinessType1() {
		return businessType1;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessNature(String businessNature) {
		this.businessNature = businessNature;
	}

	public String getBusinessNature() {
		return businessNature;
	}

	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}

	public String getAgentCode() {
		return agentCode;
	}

	public void setArticleType(String articleType) {
		this.articleType = articleType;
	}

	public String getArticleType() {
		return articleType;
	}

	public void setPolicyType(String policyType) {
		this.policyType = policyType;
	}

	public String getPolicyType() {
		return policyType;
	}

	public void setReMark(String reMark) {
		this.reMark = reMark;
	}

	public String getReMark() {
		return reMark;
	}

	public void setInputDate(String inputDate) {
		this.inputDate = inputDate;
	}

	public String getInputDate() {
		return inputDate;
	}

	public void setGroupNo(String groupNo) {
		this.groupNo = groupNo;
	}

	public String getGroupNo() {
		return groupNo;
	}

	public void setAgentRate(String agentRate) {
		this.agentRate = agentRate;
	}

	public String getAgentRate() {
		return agentRate;
	}

	public void setBasePerformanceRate(String basePerformanceRate) {
		this.basePerformanceRate = basePerformanceRate;
	}

	public String getBasePerformanceRate() {
		return basePerformanceRate;
	}

	public void setPremium(String premium) {
		this.premium = premium;
	}

	public String getPremium() {
		return premium;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getAmount() {
		return amount;
	}

	public void setSumQuantity(String sumQuantity) {
		this.sumQuantity = sumQuantity;
	}

	public String getSumQuantity() {
		return sumQuantity;
	}

	public void setChannelAdjustValue(String channelAdjustValue) {
		this.channelAdjustValue = channelAdjustValue;
	}

	public String getChannelAdjustValue() {
		return channelAdjustValue;
	}

	public void setAutonomyAdjustValue(String autonomyAdjustValue) {
		this.autonomyAdjustValue = autonomyAdjustValue;
	}

	public String getAutonomyAdjustValue() {
		return autonomyAdjustValue;
	}

	public void setSumNoTaxPremium(String sumNoTaxPremium) {
		this.sumNoTaxPremium = sumNoTaxPremium;
	}

	public String getSumNoTaxPremium() {
		return sumNoTaxPremium;
	}

	public void setSumtaxfee(String sumtaxfee) {
		this.sumtaxfee = sumtaxfee;
	}

	public String getSumtaxfee() {
		return sumtaxfee;
	}

	public void setBasePremiumBI(String basePremiumBI) {
		this.basePremiumBI = basePremiumBI;
	}

	public String getBasePremiumBI() {
		return basePremiumBI;
	}

	public void setHopediscount(String hopediscount) {
		this.hopediscount = hopediscount;
	}

	public String getHopediscount() {
		return hopediscount;
	}

	public void setPremiumDisCount(String premiumDisCount) {
		this.premiumDisCount = premiumDisCount;
	}

	public String getPremiumDisCount() {
		return premiumDisCount;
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

	public void setSumNoTaxPremiumBZ(String sumNoTaxPremiumBZ) {
		this.sumNoTaxPremiumBZ = sumNoTaxPremiumBZ;
	}

	public String getSumNoTaxPremiumBZ() {
		return sumNoTaxPremiumBZ;
	}

	public void setSumtaxfeeBZ(String sumtaxfeeBZ) {
		this.sumtaxfeeBZ = sumtaxfeeBZ;
	}

	public String getSumtaxfeeBZ() {
		return sumtaxfeeBZ;
	}

	public void setAgentRateBZ(String agentRateBZ) {
		this.agentRateBZ = agentRateBZ;
	}

	public String getAgentRateBZ() {
		return agentRateBZ;
	}

	public void setBasePerformanceRateBZ(String basePerformanceRateBZ) {
		this.basePerformanceRateBZ = basePerformanceRateBZ;
	}

	public String getBasePerformanceRateBZ() {
		return basePerformanceRateBZ;
	}

	public void setNonClaimAdjust(String nonClaimAdjust) {
		this.nonClaimAdjust = nonClaimAdjust;
	}

	public String getNonClaimAdjust() {
		return nonClaimAdjust;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setEndorseNo(String endorseNo) {
		this.endorseNo = endorseNo;
	}

	public String getEndorseNo() {
		return endorseNo;
	}

	public void setEndorDate(String endorDate) {
		this.endorDate = endorDate;
	}

	public String getEndorDate() {
		return endorDate;
	}

	public void setEndorValidDate(String endorValidDate) {
		this.endorValidDate = endorValidDate;
	}

	public String getEndorValidDate() {
		return endorValidDate;
	}

	public void setAgentAmount(String agentAmount) {
		this.agentAmount = agentAmount;
	}

	public String getAgentAmount() {
		return agentAmount;
	}

	public void setAgentAmountBZ(String agentAmountBZ) {
		this.agentAmountBZ = agentAmountBZ;
	}

	public String getAgentAmountBZ() {
		return agentAmountBZ;
	}

	public void setBasePerformance(String basePerformance) {
		this.basePerformance = basePerformance;
	}

	public String getBasePerformance() {
		return basePerformance;
	}

	public void setBasePerformanceBZ(String basePerformanceBZ) {
		this.basePerformanceBZ = basePerformanceBZ;
	}

	public String getBasePerformanceBZ() {
		return basePerformanceBZ;
	}

	public void setDiscountPremiumBI(String discountPremiumBI) {
		this.discountPremiumBI = discountPremiumBI;
	}

	public String getDiscountPremiumBI() {
		return discountPremiumBI;
	}
}
