/*
 * Holds one PrpPitemKind row as mutable String fields behind plain getter and setter pairs, with
 * no logic and no link between fields. Callers fill an instance through the setters and read it
 * back through the getters in any order. Each setter replaces exactly one field, and no other
 * state changes. The class does not override equals or hashCode, so two instances holding
 * identical text are unequal and hash apart in sets and maps. Nothing is parsed, so numeric and
 * date text stays exactly as given, and any conversion or check is left to the caller.
 */
package com.sylarix.prpall.schema;

import java.io.Serializable;

/**
 * One row of the table PrpPitemKind in the older Schema/DB/BL generation: every value as text,
 * the way the pages and the older programs hand it around.
 */
public class PrpPitemKindSchema implements Serializable {
	/**
	 * Fixed at 1 so a serialized instance can still be read after compatible edits such as adding
	 * a field. A field that is absent from an older stream comes back as null, not the empty
	 * string, because deserialization does not run these field initializers.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every field starts as the empty string, so a freshly built instance can be read and
	 * concatenated without null checks. Passing null to a setter undoes that for that one field
	 * only.
	 */
	private String endorseNo = "";
	private String itemKindNo = "";
	private String quantity = "";
	private String riskCode = "";
	private String kindCode = "";
	private String kindName = "";
	private String itemCode = "";
	private String itemDetailName = "";
	private String addressNo = "";
	private String calculateFlag = "";
	private String currency = "";
	/**
	 * Date and hour are separate fields, and nothing here joins startDate with startHour or checks
	 * that the start lies before endDate and endHour.
	 */
	private String startDate = "";
	private String startHour = "";
	private String endDate = "";
	private String endHour = "";
	private String unitAmount = "";
	/**
	 * Amounts, rates and premiums are text, so string comparison goes by characters:
	 * "10".compareTo("9") is negative, and "1.0".equals("1") is false. Parse these values before
	 * ordering them or testing them for equal value.
	 */
	private String amount = "";
	private String rate = "";
	private String shortRate = "";
	private String adjustRate = "";
	private String discount = "";
	private String premium = "";
	private String basePremium = "";
	private String benchMarkPremium = "";
	private String noTaxPremium = "";
	private String taxFee = "";
	private String taxRate = "";
	private String taxFlag = "";
	private String deductible = "";
	private String totalLossRatio = "";
	private String kindFlag = "";
	private String flag = "";
	private String policyNo = "";
	private String chgAmount = "";
	private String chgPremium = "";

	/**
	 * Stores the reference as given, with no trimming, format check or null guard; every setter
	 * below behaves the same way.
	 */
	public void setEndorseNo(String endorseNo) {
		this.endorseNo = endorseNo;
	}

	/**
	 * Returns the stored reference, which is the empty string until a setter has run.
	 */
	public String getEndorseNo() {
		return endorseNo;
	}

	public void setItemKindNo(String itemKindNo) {
		this.itemKindNo = itemKindNo;
	}

	public String getItemKindNo() {
		return itemKindNo;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setKindCode(String kindCode) {
		this.kindCode = kindCode;
	}

	public String getKindCode() {
		return kindCode;
	}

	public void setKindName(String kindName) {
		this.kindName = kindName;
	}

	public String getKindName() {
		return kindName;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemDetailName(String itemDetailName) {
		this.itemDetailName = itemDetailName;
	}

	public String getItemDetailName() {
		return itemDetailName;
	}

	public void setAddressNo(String addressNo) {
		this.addressNo = addressNo;
	}

	public String getAddressNo() {
		return addressNo;
	}

	public void setCalculateFlag(String calculateFlag) {
		this.calculateFlag = calculateFlag;
	}

	public String getCalculateFlag() {
		return calculateFlag;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getCurrency() {
		return currency;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartHour(String startHour) {
		this.startHour = startHour;
	}

	public String getStartHour() {
		return startHour;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndHour(String endHour) {
		this.endHour = endHour;
	}

	public String getEndHour() {
		return endHour;
	}

	public void setUnitAmount(String unitAmount) {
		this.unitAmount = unitAmount;
	}

	public String getUnitAmount() {
		return unitAmount;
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

	public void setShortRate(String shortRate) {
		this.shortRate = shortRate;
	}

	public String getShortRate() {
		return shortRate;
	}

	public void setAdjustRate(String adjustRate) {
		this.adjustRate = adjustRate;
	}

	public String getAdjustRate() {
		return adjustRate;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getDiscount() {
		return discount;
	}

	public void setPremium(String premium) {
		this.premium = premium;
	}

	public String getPremium() {
		return premium;
	}

	public void setBasePremium(String basePremium) {
		this.basePremium = basePremium;
	}

	public String getBasePremium() {
		return basePremium;
	}

	public void setBenchMarkPremium(String benchMarkPremium) {
		this.benchMarkPremium = benchMarkPremium;
	}

	public String getBenchMarkPremium() {
		return benchMarkPremium;
	}

	public void setNoTaxPremium(String noTaxPremium) {
		this.noTaxPremium = noTaxPremium;
	}

	public String getNoTaxPremium() {
		return noTaxPremium;
	}

	public void setTaxFee(String taxFee) {
		this.taxFee = taxFee;
	}

	public String getTaxFee() {
		return taxFee;
	}

	public void setTaxRate(String taxRate) {
		this.taxRate = taxRate;
	}

	public String getTaxRate() {
		return taxRate;
	}

	public void setTaxFlag(String taxFlag) {
		this.taxFlag = taxFlag;
	}

	public String getTaxFlag() {
		return taxFlag;
	}

	public void setDeductible(String deductible) {
		this.deductible = deductible;
	}

	public String getDeductible() {
		return deductible;
	}

	public void setTotalLossRatio(String totalLossRatio) {
		this.totalLossRatio = totalLossRatio;
	}

	public String getTotalLossRatio() {
		return totalLossRatio;
	}

	public void setKindFlag(String kindFlag) {
		this.kindFlag = kindFlag;
	}

	public String getKindFlag() {
		return kindFlag;
	}

	/**
	 * flag and kindFlag are independent fields; setting one leaves the other unchanged.
	 */
	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getFlag() {
		return flag;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setChgAmount(String chgAmount) {
		this.chgAmount = chgAmount;
	}

	public String getChgAmount() {
		return chgAmount;
	}

	/**
	 * No field is derived from another here. After setPremium or setChgAmount, getChgPremium still
	 * returns whatever was last stored in chgPremium.
	 */
	public void setChgPremium(String chgPremium) {
		this.chgPremium = chgPremium;
	}

	public String getChgPremium() {
		return chgPremium;
	}
}
