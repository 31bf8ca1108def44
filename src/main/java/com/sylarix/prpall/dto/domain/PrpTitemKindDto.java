/*
 * Carries one PrpTitemKind row between tiers as a serializable bean, with one private field per
 * column and a getter and setter for each. Every String setter stores the result of
 * StringUtils.rightTrim applied to its argument. The numeric and DateTime setters store their
 * argument unchanged. Fields start as empty strings, as zero, or as a fresh DateTime per instance,
 * so nothing a new object returns is null. No setter checks a value or relates one field to
 * another.
 */
package com.sylarix.prpall.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpTitemKind data transfer object: one row of the table PrpTitemKind. This class is used to transfer data between tiers.
 */
public class PrpTitemKindDto implements Serializable {
	/**
	 * Fixing the UID at 1 keeps Java serialization from deriving one from the class shape. Adding
	 * or removing a field therefore still lets older streams load under the default
	 * compatible-change rules, but changing a field's type does not.
	 */
	private static final long serialVersionUID = 1L;

	private String proposalNo = "";
	/**
	 * Because this is a primitive long, 0 is both the unset default and a legal value, so a reader
	 * cannot tell whether itemKindNo was ever set.
	 */
	private long itemKindNo = 0L;
	private double quantity = 0d;
	private String addressNo = "";
	private double adjustRate = 0d;
	private double amount = 0d;
	private double basePremium = 0d;
	private double benchMarkPremium = 0d;
	private String calculateFlag = "";
	private double deductible = 0d;
	private double discount = 0d;
	/**
	 * Each DTO gets its own new DateTime here, so two freshly built objects never share a date
	 * instance until a setter assigns the same reference to both.
	 */
	private DateTime endDate = new DateTime();
	/**
	 * The hours are plain ints kept apart from the dates; no range is checked, so any int,
	 * including a negative one, is stored.
	 */
	private int endHour = 0;
	private String flag = "";
	private String kindCode = "";
	private String kindName = "";
	private double noTaxPremium = 0d;
	private double premium = 0d;
	private double rate = 0d;
	private double shortRate = 0d;
	private DateTime startDate = new DateTime();
	private int startHour = 0;
	private double taxFee = 0d;
	private String taxFlag = "";
	private double taxRate = 0d;
	private double unitAmount = 0d;
	private String riskCode = "";
	private String itemCode = "";
	private String itemDetailName = "";
	private String currency = "";
	private double totalLossRatio = 0d;
	private String kindFlag = "";

	public void setProposalNo(String proposalNo) {
		// All String setters here follow this pattern: the stored value is what
		// StringUtils.rightTrim returns, so a getter need not give back the exact string that was
		// passed in.
		this.proposalNo = StringUtils.rightTrim(proposalNo);
	}

	public String getProposalNo() {
		return proposalNo;
	}

	public void setItemKindNo(long itemKindNo) {
		this.itemKindNo = itemKindNo;
	}

	public long getItemKindNo() {
		return itemKindNo;
	}

	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}

	public double getQuantity() {
		return quantity;
	}

	public void setAddressNo(String addressNo) {
		this.addressNo = StringUtils.rightTrim(addressNo);
	}

	public String getAddressNo() {
		return addressNo;
	}

	public void setAdjustRate(double adjustRate) {
		this.adjustRate = adjustRate;
	}

	public double getAdjustRate() {
		return adjustRate;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getAmount() {
		return amount;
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

	public void setCalculateFlag(String calculateFlag) {
		this.calculateFlag = StringUtils.rightTrim(calculateFlag);
	}

	public String getCalculateFlag() {
		return calculateFlag;
	}

	public void setDeductible(double deductible) {
		this.deductible = deductible;
	}

	public double getDeductible() {
		return deductible;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public double getDiscount() {
		return discount;
	}

	public void setEndDate(DateTime endDate) {
		// The reference is stored as given, with no copy, and the getter returns that same object.
		// A null argument is also stored, after which getEndDate returns null even though the
		// field starts non-null.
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

	public void setFlag(String flag) {
		this.flag = StringUtils.rightTrim(flag);
	}

	public String getFlag() {
		return flag;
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

	public void setNoTaxPremium(double noTaxPremium) {
		this.noTaxPremium = noTaxPremium;
	}

	public double getNoTaxPremium() {
		return noTaxPremium;
	}

	public void setPremium(double premium) {
		// Premium is stored on its own; setting it does not recompute noTaxPremium, taxFee,
		// basePremium or any rate, and setting those leaves premium untouched.
		this.premium = premium;
	}

	public double getPremium() {
		return premium;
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

	public void setStartDate(DateTime startDate) {
		this.startDate = startDate;
	}

	public DateTime getStartDate() {
		return startDate;
	}

	public void setStartHour(int startHour) {
		this.startHour = startHour;
	}

	public int getStartHour() {
		return startHour;
	}

	public void setTaxFee(double taxFee) {
		this.taxFee = taxFee;
	}

	public double getTaxFee() {
		return taxFee;
	}

	public void setTaxFlag(String taxFlag) {
		this.taxFlag = StringUtils.rightTrim(taxFlag);
	}

	public String getTaxFlag() {
		return taxFlag;
	}

	public void setTaxRate(double taxRate) {
		this.taxRate = taxRate;
	}

	public double getTaxRate() {
		return taxRate;
	}

	public void setUnitAmount(double unitAmount) {
		this.unitAmount = unitAmount;
	}

	public double getUnitAmount() {
		return unitAmount;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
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

	public void setCurrency(String currency) {
		this.currency = StringUtils.rightTrim(currency);
	}

	public String getCurrency() {
		return currency;
	}

	public void setTotalLossRatio(double totalLossRatio) {
		this.totalLossRatio = totalLossRatio;
	}

	public double getTotalLossRatio() {
		return totalLossRatio;
	}

	public void setKindFlag(String kindFlag) {
		// Like the other flag fields, kindFlag accepts any string after trimming; this class
		// defines no set of allowed values.
		this.kindFlag = StringUtils.rightTrim(kindFlag);
	}

	public String getKindFlag() {
		return kindFlag;
	}
}
