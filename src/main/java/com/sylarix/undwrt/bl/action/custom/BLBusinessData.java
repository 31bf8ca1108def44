/*
 * Carries one set of underwriting business values as package-private fields with preset defaults,
 * read back through getters. The class has no setters and no loading logic of its own, so any
 * value other than its default must be written directly by code in the same package before the
 * getters are called. Each getter is a plain field read. Several getter names differ from the
 * field they return, and most getters declare throws Exception even though none of them can throw.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.sysframework.reference.DBManager;

import java.util.ArrayList;

/**
 * No constructor is declared, so a new instance reports only the defaults below; for example,
 * getDiscount gives 0 and getRealPayFlag gives -1.
 */
public class BLBusinessData {
	/**
	 * iBusinessNo, dbManager and contractno have no getter, so only code in this package can read
	 * or change them.
	 */
	String iBusinessNo = "";

	public String getRiskCode() {
		return riskCode;
	}

	public String getCurrency() {
		return currency;
	}

	public double getSumAmount() {
		return sumAmount;
	}

	public double getBusinessNature() {
		return businessNature;
	}

	public int getDiscount() {
		return discount;
	}

	public double getDisRate1() {
		return disRate1;
	}

	public int getDisRate() {
		return disRate;
	}

	/**
	 * Starts as null and stays null until same-package code assigns it.
	 */
	DBManager dbManager = null;
	String contractno = "";

	String riskCode = "00000";

	String classCode = "";

	String currency = "";

	double sumAmount = 0;

	double chgAmount = 0;

	double chgLimitFee = 0; // 限额变更保费

	int discount = 0;

	double disRate1 = 0; // 上次是否有赔款

	int disRate = 0;

	String minusFlag = "000";

	double businessNature = 0;

	double biddingDownProportion = 0;

	int groupCarSum = 0;

	String insuredTypeCode = "";

	String useNatureCode = "";

	String modelCode = "";

	int useYears = 0;

	String riskKind = "";

	double outLayRate = 0;

	/**
	 * SumPremium and trueSumPremium are held as strings rather than doubles, and neither has a
	 * getter in this class.
	 */
	String SumPremium = "";

	String trueSumPremium = "";

	double directandAgentDay = 0;

	double directandAgentDay0520 = 0;

	double writeOffDays = 0;
	
	/**
	 * This field and allCarSteal, selfignite, thirdDutyMan and thirdDutyAll default to 0.1 rather
	 * than 0, so an untouched object returns 0.1 from each of their getters.
	 */
	double amount = .1;
	
	double allCarSteal = .1;
	
	double selfignite = .1;
	
	double thirdDutyMan = .1;
	
	double thirdDutyAll = .1;
	
	String prepayProtocol = "";
	
	String unitPolicy = "";
	
	String tempPolicy = "";
	
	double limitAcc12 = 0;
	
	double limitManAcc01 = 0;
	double limit1506SumA=0;
	double limit1506AccA=0;
	double limit1506ManA=0;
	double limit1506SumB=0;
	double limit1506AccB=0;
	double limit1506ManB=0;
	
	/**
	 * Text flags here use 'N' as their default, as allowSplit does below.
	 */
	String reinsUnit = "N";
	
	double trialPremium = 0;
	
	double trialAmount = 0;
	
	String allowSplit = "N";
	
	double shortRate = 0;
	
	String backOperation = "";
	
	/**
	 * Created along with the object, so getAgeScope does not return null unless same-package code
	 * replaces the list; the raw ArrayList carries no element type.
	 */
	ArrayList ageScope = new ArrayList();

	double unitProportion = 0.0;

	double unitAmount = 0.0;

	double dbPML = 0.000000;
	
	/**
	 * Defaults to -1, a value distinct from 0.
	 */
	int realPayFlag = -1;
	
	/**
	 * Has no getter, like the fields on the first lines of the class.
	 */
	String policySort = "";
	
	double exchRate = 0.0;
	
	String tempPolicyNo = "";
	
	double expenseFeeRate = 0.0;

	/**
	 * Declares throws Exception although it only returns the field, as does every getter from here
	 * to the end, so callers must catch or declare Exception.
	 */
	public String getMinusFlag() throws Exception {
		return minusFlag;
	}

	public int getGroupCarSum() throws Exception {
		return groupCarSum;
	}

	public String getInsuredTypeCode() throws Exception {
		return insuredTypeCode;
	}

	public String getRiskKind() throws Exception {
		return riskKind;
	}

	public double getOutLayRate() throws Exception {
		return outLayRate;
	}

	public double getDirectAndAgentDay() throws Exception {
		return directandAgentDay;
	}

	public double getBiddingDownProportion() throws Exception {
		return biddingDownProportion;
	}

	/**
	 * 机动车辆保险车型代码
	 * */
	public String getModelCode() throws Exception {
		return modelCode;
	}

	public String getUseNatureCode() throws Exception {
		return useNatureCode;
	}

	public int getUseYears() throws Exception {
		return useYears;
	}

	public double getwriteOffDays() throws Exception {
		return writeOffDays;
	}

	public double getAmount() throws Exception {
		return amount;
	}

	public double getAllCarSteal() throws Exception {
		return allCarSteal;
	}

	public double getSelfignite() throws Exception {
		return selfignite;
	}

	public double getThirdDutyMan() throws Exception {
		return thirdDutyMan;
	}

	public double getThirdDutyAll() throws Exception {
		return thirdDutyAll;
	}

	public String getUnitPolicy() throws Exception {
		return unitPolicy;
	}

	public String getTempPolicy() throws Exception {
		return tempPolicy;
	}

	public String getClassCode() throws Exception {

		return classCode;

	}

	/**
	 * Reads limitManAcc01; the getter name drops the numeric suffix.
	 */
	public double getLimitManAcc() throws Exception {
		return limitManAcc01;
	}

	/**
	 * Reads limitAcc12, again without the suffix in the getter name.
	 */
	public double getLimitAcc() throws Exception {
		return limitAcc12;
	}
	
	public String getPrepayProtocol() throws Exception {
		return prepayProtocol;
	}
	
	/**
	 * Returns the field's own list object, so a change the caller makes to it shows up in this
	 * instance.
	 */
	public ArrayList getAgeScope()   throws Exception {
		return ageScope;
	}
	
	public double getUnitProportion() throws Exception {
		return unitProportion;
	}

	public double getUnitAmount() throws Exception {
		return unitAmount;
	}
	
	public double getExchRate() throws Exception{
		return exchRate;
	}

	public String getTempPolicyNo() throws Exception {
		return tempPolicyNo;
	}

	public double getChgAmount() throws Exception {

		return chgAmount;

	}

	/**
	 * The name is spelled getChgLimtFee, and it reads chgLimitFee.
	 */
	public double getChgLimtFee() throws Exception {
		return chgLimitFee;
	}

	public String getReinsUnit() throws Exception {

		return reinsUnit;
	}

	public double getTrialPremium() throws Exception {
		return trialPremium;
	}

	public double getTrialAmount() throws Exception {
		return trialAmount;
	}

	public String getAllowSplit() throws Exception {

		return allowSplit;
	}

	public double getShortRate() throws Exception {
		return shortRate;
	}

	public String getBackOperation() throws Exception {
		
		return backOperation;
	}
	
	/**
	 * Exposes dbPML under the name getPML.
	 */
	public double getPML() throws Exception {
		return dbPML;
	}
	
	public int getRealPayFlag() throws Exception {
		return realPayFlag;
	}
	
	/**
	 * The six 1506 getters come as an A set and a B set, each with Acc, Sum and Man values that
	 * all default to 0.
	 */
	public double getLimit1506AccA() throws Exception {
		return limit1506AccA;
	}
	public double getLimit1506SumA() throws Exception {
		return limit1506SumA;
	}
	public double getLimit1506ManA() throws Exception {
		return limit1506ManA;
	}
	public double getLimit1506AccB() throws Exception {
		return limit1506AccB;
	}
	public double getLimit1506SumB() throws Exception {
		return limit1506SumB;
	}
	public double getLimit1506ManB() throws Exception {
		return limit1506ManB;
	}
	public double getDirectAndAgentDay0520() throws Exception {
		return directandAgentDay0520;
	}
	public double getExpenseFeeRate() throws Exception {
		return expenseFeeRate;
	}
}
