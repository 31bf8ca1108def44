/*
 * Holds the main record for one danger unit under an endorsement, keyed by endorseNo and dangerNo.
 * It carries policy and risk codes, location and business fields, sums, premiums, fees and limits
 * with their chg counterparts, acceptance and retention values, and a collection of risk records.
 * It is a serializable bean whose get/set pairs are independent: no method reads or adjusts
 * another field. String setters store the StringUtils.rightTrim result, numeric setters store
 * values unchanged, and the collection setter stores the reference it is given.
 * prpPdangerRiskDtoList is the only field that starts as null.
 */
package com.sylarix.reins.out.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;
import java.util.Collection;

/**
 * PrpPdangerUnit data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrpPdangerUnitDto implements Serializable {
	/**
	 * The version is fixed at 1L and there is no readObject here, so serialized forms written
	 * before a field change still load. Fields absent from the stream come back as null or zero.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * endorseNo and dangerNo are the key pair of this record. The item, coins, plan, risk, tot and
	 * share DTOs in this package carry the same two fields, which lets a caller match their rows
	 * to this one.
	 */
	private String endorseNo = "";
	private int dangerNo = 0;
	/**
	 * The acceptance amounts sit beside amount and limitAmount as separate fields; none is derived
	 * from the others here.
	 */
	private double acceptanceAmount = 0d;
	private String acceptanceFlag = "";
	private double acceptanceLimitAmount = 0d;
	private String addressName = "";
	private double amount = 0d;
	/**
	 * Stored as given; its scale, fraction or percentage, is not fixed by this class.
	 */
	private double baseRate = 0d;
	private String businessAreaName = "";
	private String businessCounty = "";
	private String businessFlag = "";
	private String businessNature = "";
	private String businessProvince = "";
	private String businessTown = "";
	private String businessType = "";
	/**
	 * A separate field from businessType with its own accessors; setting one never touches the
	 * other.
	 */
	private String businessType1 = "";
	private double chgAmount = 0d;
	private double chgDisFee = 0d;
	private double chgLimitAmount = 0d;
	/**
	 * chgNoTaxPremium, chgPremium and chgTaxFee are stored separately, so chgPremium is not
	 * checked against the sum of the other two. For example, 100, 94 and 6 are accepted as set,
	 * and so are 100, 90 and 6.
	 */
	private double chgNoTaxPremium = 0d;
	private double chgPremium = 0d;
	/**
	 * Quantities are int, unlike the double amounts, and nothing bounds them, so a negative
	 * chgQuantity is stored as given.
	 */
	private int chgQuantity = 0;
	private double chgTaxFee = 0d;
	private String coinsFlag = "";
	private String currency = "";
	private String dangerDesc = "";
	/**
	 * A double with no range check.
	 */
	private double dangerShare = 0d;
	private double disFee = 0d;
	/**
	 * Lower-case name as it stands. The bean property is dumriskcode, so name-based mappers must
	 * use that exact spelling.
	 */
	private String dumriskcode = "";
	private String flag = "";
	private String itemKind = "";
	private String itemKindDesc = "";
	/**
	 * Stored separately from limitTreatyNo; setting a limit amount does not require a treaty
	 * number here.
	 */
	private double limitAmount = 0d;
	private String limitTreatyNo = "";
	private String othFlag = "";
	private String policyBizType = "";
	private String policyNo = "";
	private String policyType = "";
	private double premium = 0d;
	/**
	 * A raw Collection that stays null until setPrpPdangerRiskDtoList is called, so readers must
	 * check for null before iterating. No element type is enforced. Serializing this object also
	 * serializes the collection and its elements, which fails with NotSerializableException if any
	 * of them is not serializable.
	 */
	private Collection prpPdangerRiskDtoList = null;
	private int quantity = 0;
	/**
	 * Lower case after the first letter; bean tools expose the property as rationtype.
	 */
	private String rationtype = "";
	private String reinsureFlag = "";
	private String reMarks = "";
	/**
	 * Three currency fields are held here: currency, retCurrency and speCurrency. None is
	 * defaulted from another.
	 */
	private String retCurrency = "";
	private double retentionRate = 0d;
	private String retentionRateFlag = "";
	/**
	 * retentionValue, retentionRate and retentionRateFlag are independent fields; no code here
	 * picks one of them based on the flag.
	 */
	private double retentionValue = 0d;
	private String riskCode = "";
	private String riskLevel = "";
	private String riskLevelDesc = "";
	private String shareHolderFlag = "";
	private String speCurrency = "";
	private double speValue = 0d;
	/**
	 * The accessors are getZHflag and setZHflag, so JavaBeans introspection names this property
	 * ZHflag, keeping the leading capitals.
	 */
	private String zHflag = "";

	public void setEndorseNo(String endorseNo) {
		this.endorseNo = StringUtils.rightTrim(endorseNo);
	}

	public String getEndorseNo() {
		return endorseNo;
	}

	public void setDangerNo(int dangerNo) {
		this.dangerNo = dangerNo;
	}

	public int getDangerNo() {
		return dangerNo;
	}

	public void setAcceptanceAmount(double acceptanceAmount) {
		this.acceptanceAmount = acceptanceAmount;
	}

	public double getAcceptanceAmount() {
		return acceptanceAmount;
	}

	public void setAcceptanceFlag(String acceptanceFlag) {
		this.acceptanceFlag = StringUtils.rightTrim(acceptanceFlag);
	}

	public String getAcceptanceFlag() {
		return acceptanceFlag;
	}

	public void setAcceptanceLimitAmount(double acceptanceLimitAmount) {
		this.acceptanceLimitAmount = acceptanceLimitAmount;
	}

	public double getAcceptanceLimitAmount() {
		return acceptanceLimitAmount;
	}

	public void setAddressName(String addressName) {
		this.addressName = StringUtils.rightTrim(addressName);
	}

	public String getAddressName() {
		return addressName;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getAmount() {
		return amount;
	}

	public void setBaseRate(double baseRate) {
		this.baseRate = baseRate;
	}

	public double getBaseRate() {
		return baseRate;
	}

	public void setBusinessAreaName(String businessAreaName) {
		this.businessAreaName = StringUtils.rightTrim(businessAreaName);
	}

	public String getBusinessAreaName() {
		return businessAreaName;
	}

	public void setBusinessCounty(String businessCounty) {
		this.businessCounty = StringUtils.rightTrim(businessCounty);
	}

	public String getBusinessCounty() {
		return businessCounty;
	}

	public void setBusinessFlag(String businessFlag) {
		this.businessFlag = StringUtils.rightTrim(businessFlag);
	}

	public String getBusinessFlag() {
		return businessFlag;
	}

	public void setBusinessNature(String businessNature) {
		this.businessNature = StringUtils.rightTrim(businessNature);
	}

	public String getBusinessNature() {
		return businessNature;
	}

	public void setBusinessProvince(String businessProvince) {
		this.businessProvince = StringUtils.rightTrim(businessProvince);
	}

	public String getBusinessProvince() {
		return businessProvince;
	}

	public void setBusinessTown(String businessTown) {
		this.businessTown = StringUtils.rightTrim(businessTown);
	}

	public String getBusinessTown() {
		return businessTown;
	}

	public void setBusinessType(String businessType) {
		this.businessType = StringUtils.rightTrim(businessType);
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType1(String businessType1) {
		this.businessType1 = StringUtils.rightTrim(businessType1);
	}

	public String getBusinessType1() {
		return businessType1;
	}

	public void setChgAmount(double chgAmount) {
		this.chgAmount = chgAmount;
	}

	public double getChgAmount() {
		return chgAmount;
	}

	public void setChgDisFee(double chgDisFee) {
		this.chgDisFee = chgDisFee;
	}

	public double getChgDisFee() {
		return chgDisFee;
	}

	public void setChgLimitAmount(double chgLimitAmount) {
		this.chgLimitAmount = chgLimitAmount;
	}

	public double getChgLimitAmount() {
		return chgLimitAmount;
	}

	public void setChgNoTaxPremium(double chgNoTaxPremium) {
		this.chgNoTaxPremium = chgNoTaxPremium;
	}

	public double getChgNoTaxPremium() {
		return chgNoTaxPremium;
	}

	public void setChgPremium(double chgPremium) {
		this.chgPremium = chgPremium;
	}

	public double getChgPremium() {
		return chgPremium;
	}

	public void setChgQuantity(int chgQuantity) {
		this.chgQuantity = chgQuantity;
	}

	public int getChgQuantity() {
		return chgQuantity;
	}

	public void setChgTaxFee(double chgTaxFee) {
		this.chgTaxFee = chgTaxFee;
	}

	public double getChgTaxFee() {
		return chgTaxFee;
	}

	public void setCoinsFlag(String coinsFlag) {
		this.coinsFlag = StringUtils.rightTrim(coinsFlag);
	}

	public String getCoinsFlag() {
		return coinsFlag;
	}

	public void setCurrency(String currency) {
		this.currency = StringUtils.rightTrim(currency);
	}

	public String getCurrency() {
		return currency;
	}

	public void setDangerDesc(String dangerDesc) {
		this.dangerDesc = StringUtils.rightTrim(dangerDesc);
	}

	public String getDangerDesc() {
		return dangerDesc;
	}

	public void setDangerShare(double dangerShare) {
		this.dangerShare = dangerShare;
	}

	public double getDangerShare() {
		return dangerShare;
	}

	public void setDisFee(double disFee) {
		this.disFee = disFee;
	}

	public double getDisFee() {
		return disFee;
	}

	public void setDumriskcode(String dumriskcode) {
		this.dumriskcode = StringUtils.rightTrim(dumriskcode);
	}

	public String getDumriskcode() {
		return dumriskcode;
	}

	public void setFlag(String flag) {
		this.flag = StringUtils.rightTrim(flag);
	}

	public String getFlag() {
		return flag;
	}

	public void setItemKind(String itemKind) {
		this.itemKind = StringUtils.rightTrim(itemKind);
	}

	public String getItemKind() {
		return itemKind;
	}

	public void setItemKindDesc(String itemKindDesc) {
		this.itemKindDesc = StringUtils.rightTrim(itemKindDesc);
	}

	public String getItemKindDesc() {
		return itemKindDesc;
	}

	public void setLimitAmount(double limitAmount) {
		this.limitAmount = limitAmount;
	}

	public double getLimitAmount() {
		return limitAmount;
	}

	public void setLimitTreatyNo(String limitTreatyNo) {
		this.limitTreatyNo = StringUtils.rightTrim(limitTreatyNo);
	}

	public String getLimitTreatyNo() {
		return limitTreatyNo;
	}

	public void setOthFlag(String othFlag) {
		this.othFlag = StringUtils.rightTrim(othFlag);
	}

	public String getOthFlag() {
		return othFlag;
	}

	public void setPolicyBizType(String policyBizType) {
		this.policyBizType = StringUtils.rightTrim(policyBizType);
	}

	public String getPolicyBizType() {
		return policyBizType;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setPolicyType(String policyType) {
		this.policyType = StringUtils.rightTrim(policyType);
	}

	public String getPolicyType() {
		return policyType;
	}

	public void setPremium(double premium) {
		this.premium = premium;
	}

	public double getPremium() {
		return premium;
	}

	public void setPrpPdangerRiskDtoList(Collection prpPdangerRiskDtoList) {
		// Stores the caller's reference itself, so later changes the caller makes to that
		// collection show through getPrpPdangerRiskDtoList. Passing null returns the field to its
		// initial state.
		this.prpPdangerRiskDtoList = prpPdangerRiskDtoList;
	}

	public Collection getPrpPdangerRiskDtoList() {
		// Returns the stored reference, not a copy, so modifying the returned collection changes
		// what this object holds.
		return prpPdangerRiskDtoList;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setRationtype(String rationtype) {
		this.rationtype = StringUtils.rightTrim(rationtype);
	}

	public String getRationtype() {
		return rationtype;
	}

	public void setReinsureFlag(String reinsureFlag) {
		this.reinsureFlag = StringUtils.rightTrim(reinsureFlag);
	}

	public String getReinsureFlag() {
		return reinsureFlag;
	}

	public void setReMarks(String reMarks) {
		// setReMarks and getReMarks use a capital M, so the bean property is reMarks, unlike
		// PrpPreinsShareDto, whose property is remarks.
		this.reMarks = StringUtils.rightTrim(reMarks);
	}

	public String getReMarks() {
		return reMarks;
	}

	public void setRetCurrency(String retCurrency) {
		this.retCurrency = StringUtils.rightTrim(retCurrency);
	}

	public String getRetCurrency() {
		return retCurrency;
	}

	public void setRetentionRate(double retentionRate) {
		this.retentionRate = retentionRate;
	}

	public double getRetentionRate() {
		return retentionRate;
	}

	public void setRetentionRateFlag(String retentionRateFlag) {
		this.retentionRateFlag = StringUtils.rightTrim(retentionRateFlag);
	}

	public String getRetentionRateFlag() {
		return retentionRateFlag;
	}

	public void setRetentionValue(double retentionValue) {
		this.retentionValue = retentionValue;
	}

	public double getRetentionValue() {
		return retentionValue;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setRiskLevel(String riskLevel) {
		this.riskLevel = StringUtils.rightTrim(riskLevel);
	}

	public String getRiskLevel() {
		return riskLevel;
	}

	public void setRiskLevelDesc(String riskLevelDesc) {
		this.riskLevelDesc = StringUtils.rightTrim(riskLevelDesc);
	}

	public String getRiskLevelDesc() {
		return riskLevelDesc;
	}

	public void setShareHolderFlag(String shareHolderFlag) {
		this.shareHolderFlag = StringUtils.rightTrim(shareHolderFlag);
	}

	public String getShareHolderFlag() {
		return shareHolderFlag;
	}

	public void setSpeCurrency(String speCurrency) {
		this.speCurrency = StringUtils.rightTrim(speCurrency);
	}

	public String getSpeCurrency() {
		return speCurrency;
	}

	public void setSpeValue(double speValue) {
		this.speValue = speValue;
	}

	public double getSpeValue() {
		return speValue;
	}

	public void setZHflag(String zHflag) {
		this.zHflag = StringUtils.rightTrim(zHflag);
	}

	public String getZHflag() {
		return zHflag;
	}
}
