/*
 * Holds one coverage-kind row of a policy as plain fields, moved between tiers as a single
 * Serializable object. String setters store what StringUtils.rightTrim returns; every DateTime,
 * long, int and double setter stores its argument unchanged. The rating values (rate, shortRate,
 * adjustRate, discount, premium, basePremium, benchMarkPremium, noTaxPremium, taxFee, taxRate,
 * deductible) are independent fields: setting one never recomputes another, so any relation
 * between them has to be kept by the code that fills the object.
 */
package com.sylarix.prpall.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpCitemKind data transfer object: one row of the table PrpCitemKind. This class is used to transfer data between tiers.
 */
public class PrpCitemKindDto implements Serializable {
	/**
	 * Fixed at 1, so the ID does not change when fields are added or removed and older serialized
	 * forms stay readable under Java's compatible-change rules.
	 */
	private static final long serialVersionUID = 1L;

	private String policyNo = "";
	/**
	 * Primitive long starting at 0, so an unset number and a stored 0 look the same to readers.
	 */
	private long itemKindNo = 0L;
	private String kindCode = "";
	private String kindFlag = "";
	private double quantity = 0d;
	private String riskCode = "";
	private double amount = 0d;
	private String calculateFlag = "";
	private String currency = "";
	private String flag = "";
	private String itemCode = "";
	private double totalLossRatio = 0d;
	private String kindName = "";
	private String itemDetailName = "";
	private String addressNo = "";
	/**
	 * Start and end are each split into a DateTime and a separate int hour; the setters never
	 * touch each other, so changing startDate leaves startHour as it was.
	 */
	private DateTime startDate = new DateTime();
	private int startHour = 0;
	private DateTime endDate = new DateTime();
	private int endHour = 0;
	private double unitAmount = 0d;
	private double rate = 0d;
	private double shortRate = 0d;
	private double adjustRate = 0d;
	private double discount = 0d;
	/**
	 * premium is not derived from amount, rate or discount here; for example, setting rate to 0.02
	 * on an amount of 10000 leaves premium at whatever was last set.
	 */
	private double premium = 0d;
	private double basePremium = 0d;
	private double benchMarkPremium = 0d;
	private double noTaxPremium = 0d;
	/**
	 * taxFee, taxRate and noTaxPremium are likewise separate: setTaxRate does not update taxFee or
	 * noTaxPremium.
	 */
	private double taxFee = 0d;
	private double taxRate = 0d;
	private String taxFlag = "";
	private double deductible = 0d;

	public void setPolicyNo(String policyNo) {
		// Stores the StringUtils.rightTrim result rather than the argument, so a value read back
		// may differ from the one passed in.
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setItemKindNo(long itemKindNo) {
		this.itemKindNo = itemKindNo;
	}

	public long getItemKindNo() {
		return itemKindNo;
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

	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}

	public double getQuantity() {
		return quantity;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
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

	public void setTotalLossRatio(double totalLossRatio) {
		this.totalLossRatio = totalLossRatio;
	}

	public double getTotalLossRatio() {
		return totalLossRatio;
	}

	public void setKindName(String kindName) {
		this.kindName = StringUtils.rightTrim(kindName);
	}

	public String getKindName() {
		return kindName;
	}

	public void setItemDetailName(String itemDetailName) {
		this.itemDetailName = StringUtils.rightTrim(itemDetailName);
	}

	public String getItemDetailName() {
		return itemDetailName;
	}

	public void setAddressNo(String addressNo) {
		this.addressNo = StringUtils.rightTrim(addressNo);
	}

	public String getAddressNo() {
		return addressNo;
	}

	public void setStartDate(DateTime startDate) {
		// Keeps the caller's DateTime reference as is, with no copy and no null check; a null
		// argument makes getStartDate return null.
		this.startDate = startDate;
	}

	public DateTime getStartDate() {
		return startDate;
	}

	public void setStartHour(int startHour) {
		// No range check: an hour such as 24 or -1 is stored unchanged.
		this.startHour = startHour;
	}

	public int getStartHour() {
		return startHour;
	}

	public void setEndDate(DateTime endDate) {
		this.endDate = endDate;
	}

	public DateTime getEndDate() {
		return endDate;
	}

	public void setEndHour(int endHour) {
		this.endHour = endHour;
	}

	public int getEndHour() {
		return endHour;
	}

	public void setUnitAmount(double unitAmount) {
		this.unitAmount = unitAmount;
	}

	public double getUnitAmount() {
		return unitAmount;
	}

	public void setRate(double rate) {
		this.rate = rate;
	}

	public double getRate() {
		return rate;
	}

	public void setShortRate(double shortRate) {
		this.shortRate = shortRate;
	}

	public double getShortRate() {
		return shortRate;
	}

	public void setAdjustRate(double adjustRate) {
		this.adjustRate = adjustRate;
	}

	public double getAdjustRate() {
		return adjustRate;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public double getDiscount() {
		return discount;
	}

	public void setPremium(double premium) {
		this.premium = premium;
	}

	public double getPremium() {
		return premium;
	}

	public void setBasePremium(double basePremium) {
		this.basePremium = basePremium;
	}

	public double getBasePremium() {
		return basePremium;
	}

	public void setBenchMarkPremium(double benchMarkPremium) {
		this.benchMarkPremium = benchMarkPremium;
	}

	public double getBenchMarkPremium() {
		return benchMarkPremium;
	}

	public void setNoTaxPremium(double noTaxPremium) {
		this.noTaxPremium = noTaxPremium;
	}

	public double getNoTaxPremium() {
		return noTaxPremium;
	}

	public void setTaxFee(double taxFee) {
		this.taxFee = taxFee;
	}

	public double getTaxFee() {
		return taxFee;
	}

	public void setTaxRate(double taxRate) {
		this.taxRate = taxRate;
	}

	public double getTaxRate() {
		return taxRate;
	}

	public void setTaxFlag(String taxFlag) {
		this.taxFlag = StringUtils.rightTrim(taxFlag);
	}

	public String getTaxFlag() {
		return taxFlag;
	}

	public void setDeductible(double deductible) {
		// deductible is a separate field; no setter here applies it to amount or premium.
		this.deductible = deductible;
	}

	public double getDeductible() {
		return deductible;
	}
}
