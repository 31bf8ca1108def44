/*
 * Holds the inputs for one underwriting check as package-private fields, each starting from a
 * fixed default. The in-line comments group these fields into business data, motor-vehicle values
 * and endorsement values. Twenty-four fields have public setters, among them policyType, the unit
 * and endorsed amounts, the vehicle kinds, the day counts and the check flags. The other fields
 * have getters only, or no accessor at all, so same-package code must write them before they are
 * read. No method computes anything: every accessor reads or writes one field, so a value comes
 * back exactly as it was last stored.
 */
package com.sylarix.undwrt.bl.action.custom;

/**
 * No constructor is declared, so a new instance holds exactly the defaults below: text flags at
 * 'N', most amounts at 0, the three E…Rate values at 100 and CarRateFactor at 1.
 */
public class BLBusinessDataNew {

	// 一、业务数据
	/* 01. 险种代码 */
	String riskCode = "00000";
	/* 02. 险类代码 */
	String classCode = "";
	/* 03. 机构代码 */
	String comCode = "";
	/**
	 * Sits between the numbered fields without a number of its own and, unlike them, can be
	 * changed from outside the package through setPolicyType.
	 */
	String policyType = "";
	/* 04. 批改类型 */
	String endorType = "";
	/* 05. 汇率 */
	double exchRate = 0;
	/* 06. 币种 */
	String currency = "";
	/* 07. 是否共保保单 */
	String CoinsPolicy = "N";
	/**
	 * DirectDay and AgentDay both start at 0 and have getters only, and each of those getters
	 * declares throws Exception.
	 */
	double DirectDay = 0;
	double AgentDay = 0;
	/* 08. 折扣率 */
	double disCountRate = 0;
	/**
	 * Read through getMidCost, which, unlike the day getters, declares no checked exception.
	 */
	double MidCost = 0;
	/* 09. 保额总额 */
	double sumAmount = 0;
	/* 09A. 变更保额总额 */
	double chgSumAmount = 0;
	/* 09B. 批改后保额总额 */
	double pgSumAmount = 0;
	/**
	 * unitAmount and pgUnitAmount have setters, while sumAmount, chgSumAmount and pgSumAmount
	 * above have getters only.
	 */
	double unitAmount = 0;
	double pgUnitAmount = 0;
	/* 10. 手续费比例 */
	double WorkFeeProportion = 0;
	/* 11. 管理费比例 */
	double ManageFeeProportion = 0;
	/**
	 * Defaults to 'N'; setWithDrawWholePolicy stores any string as given, including null.
	 */
	String WithDrawWholePolicy = "N";

	// 车险部分信息
	double CarAmountA = 0;
	/**
	 * The unprefixed car amounts default to 0 and can only be read from outside the package,
	 * whereas PgCarAmountA and PgCarAmountB below also have setters.
	 */
	double CarAmountB = 0;
	/**
	 * Each Pg-prefixed field sits beside an unprefixed twin (CarAmountA, CarUseYears,
	 * CarUseNature, CarKindA, BettwenDays), in the same way that pgSumAmount sits beside
	 * sumAmount.
	 */
	double PgCarAmountA = 0;
	double PgCarAmountB = 0;
	double CarAmountG = 0;
	double CarAmountZ = 0;
	double CarAmountG0 = 0;
	double CarAmountX = 0;
	double CarAmountC = 0;
	double CarAmountT = 0;
	double CarTDays = 0;
	/**
	 * CarAmountD3 through CarAmountD6 and CarSeats have no accessor in this class, so only
	 * same-package code can reach them.
	 */
	double CarAmountD3 = 0;
	double CarAmountD4 = 0;
	double CarAmountD5 = 0;
	double CarAmountD6 = 0;
	double CarSeats = 0;
	/**
	 * Of the D5 and D6 values, only this combined unit value and CarAmountD5D6 have getters.
	 */
	double CarUnitAmountD5D6 = 0;
	double CarAmountD5D6 = 0;
	double CarAmountD2 = 0;
	double CarAmountH = 0;
	double CarAmountR = 0;
	double CarAKindOnly = 0;
	double CarAmountX1 = 0;
	double CarAmountK6 = 0;
	double CarAmountK17 = 0;
	/**
	 * Defaults to 1 rather than 0, so an untouched object reports a factor of 1.
	 */
	double CarRateFactor = 1;
	String CarShortStage = "N";
	String NoDeductibleRate = "N";
	// 是否为高危车型
	String HighRiskCarModel = "N";
	/**
	 * K16 through K2 are text fields that each default to 'N' and each have only a getter, one
	 * that declares throws Exception.
	 */
	String K16 = "N";
	String K12 = "N";
	String C6 = "N";
	String SubNoDeductibleRate = "N";
	/**
	 * A field named N whose default is also the string 'N'; getN returns it.
	 */
	String N = "N";
	String K8 = "N";
	String C7 = "N";
	String K1 = "N";
	String K2 = "N";
	/**
	 * getCarUseYears declares no checked exception, while getCarUseNature and getCarKindCode do.
	 */
	double CarUseYears = 0;
	double PgCarUseYears = 0;
	String CarUseNature = "";
	String PgCarUseNature = "";
	String CarKindCode = "";
	double CarTon = 0;
	/**
	 * One of the few vehicle values with both a getter and a setter, as CarTon is.
	 */
	double PurchasePrice  = 0; 
	String CarKindA = "";
	String CarKindB = "";
	String PgCarKindA = "";
	String PgCarKindB = "";
	/**
	 * FlagA and FlagB have no accessor in this class.
	 */
	String FlagA = "";
	String FlagB = "";

	// 批改信息
	String PremiumChg = "N";
	String MoreEndorTimes = "N";
	String EndorEngage = "N";
	double EPerPersonAccidentMaxAmount = 0;
	double EPerPersonSickMaxAmount = 0;
	double EPerPersonExceptSickMaxAmount = 0;
	/**
	 * EAccidentRate, EGeneralHealthRate and EOthHealthRate start at 100 rather than 0, so an
	 * untouched object reports 100 from each of their getters.
	 */
	double EAccidentRate = 100;
	double EGeneralHealthRate = 100;
	double EOthHealthRate = 100;
	double SubGroupUnexpectMedicalAmount = 0;
	String StudentChildHospitalMedical = "N";
	double SubStudentUnexpectMedicalAmount = 0;
	double PerPersonSubGroupUnexpectMedicalAmount = 0;
	double PerPersonSubUnexpectMedicalAmount = 0;
	double PerPersonSubStudentUnexpectMedicalAmount = 0;
	String EndorseBackFeeMoreMonth = "N";
	String InsuredSupply = "N";
	String EUnderWritePrivilege = "N";
	/**
	 * AllowPolicyBackDays has a getter only, whereas CarAllowPolicyBackDays also has a setter.
	 */
	double AllowPolicyBackDays = 0;
	double CarAllowPolicyBackDays = 0;
	double AddSelfAmount = 0;
	double AddSelfPrimium = 0;
	double AmountPlusRate = 0;
	/**
	 * The same split applies here: YPolicyCancleEndorse can only be read from outside the package,
	 * while CarYPolicyCancleEndorse can also be set.
	 */
	String YPolicyCancleEndorse = "N";
	String CarYPolicyCancleEndorse = "N";
	double PerAccLimitAmount = 0;
	double PerManLimitAmount = 0;
	double SumLimitAmount = 0;
	double GoodsSumLimitAmount = 0;
	double GoodsPerAccLimitAmount = 0;
	double ThirdSumLimitAmount = 0;
	double ThirdPerAccLimitAmount = 0;
	String CodeTypeValue = "";
	String ConstructComBo = "";
	double LoanYear = 0;
	String BusinessType1 = "";
	double BettwenDays = 0;
	double PgBettwenDays =0;
	/**
	 * Shared by a getter and setter pair; BLBusinessData keeps a separate writeOffDays field that
	 * has a getter only.
	 */
	double WriteOffDays=0;
	// 是否校验起保日与保单签发日天数
	String CheckDayAndStartDay = "N"; 
	// 是否校验起保日与批改日天数
	String CheckDayAndEndorseDay = "N"; 
	/**
	 * A number kept beside the 'N'-defaulted CheckDayAndStartDay flag; each has its own getter and
	 * setter, and setting one leaves the other unchanged.
	 */
	double tempCheckDayAndStartDay = 0; 
	String CheckCommissionType = "N";
	/**
	 * Starts at 0.0 and changes only through setStatQuantity or through same-package code.
	 */
	double StatQuantity = 0.0;

	public String getRiskCode() {
		return riskCode;
	}

	public String getComCode() {
		return comCode;
	}

	public double getDirectDay() throws Exception {
		return DirectDay;
	}

	public double getAgentDay() throws Exception {
		return AgentDay;
	}

	/**
	 * Reads disCountRate, a double, whereas BLBusinessData.getDiscount returns its int field
	 * discount.
	 */
	public double getDiscount() {
		return disCountRate;
	}

	public double getMidCost() {
		return MidCost;
	}

	public String getCoinsPolicy() {
		return CoinsPolicy;
	}

	public double getSumAmount() {
		return sumAmount;
	}

	public double getCarAmountA() {
		return CarAmountA;
	}

	public double getCarAmountB() {
		return CarAmountB;
	}

	public double getCarAmountG() {
		return CarAmountG;
	}

	public double getCarAmountZ() {
		return CarAmountZ;
	}

	public double getCarAmountG0() {
		return CarAmountG0;
	}

	public double getCarAmountX() {
		return CarAmountX;
	}

	public double getCarAmountC() {
		return CarAmountC;
	}

	public double getCarAmountT() {
		return CarAmountT;
	}

	public double getCarTDays() {
		return CarTDays;
	}

	public double getCarUnitAmountD5D6() {
		return CarUnitAmountD5D6;
	}

	public double getCarAmountD5D6() {
		return CarAmountD5D6;
	}

	public double getCarAmountD2() {
		return CarAmountD2;
	}

	public double getCarAmountH() {
		return CarAmountH;
	}

	public double getCarAmountR() {
		return CarAmountR;
	}

	/**
	 * Most getters from here declare throws Exception, so callers must catch or declare it even
	 * though each one only returns its field; getCarUseYears is an exception to this.
	 */
	public String getCarShortStage() throws Exception {
		return CarShortStage;
	}

	public double getCarAKindOnly() throws Exception {
		return CarAKindOnly;
	}

	public double getCarAmountX1() throws Exception {
		return CarAmountX1;
	}

	public double getCarAmountK6() throws Exception {
		return CarAmountK6;
	}

	public double getCarAmountK17() throws Exception {
		return CarAmountK17;
	}

	/**
	 * Returns 1 unless same-package code has assigned another value.
	 */
	public double getCarRateFactor() throws Exception {
		return CarRateFactor;
	}

	public String getNoDeductibleRate() throws Exception {
		return NoDeductibleRate;
	}

	public String getHighRiskCarModel() throws Exception {
		return HighRiskCarModel;
	}

	public String getK16() throws Exception {
		return K16;
	}

	public String getK12() throws Exception {
		return K12;
	}

	public String getC6() throws Exception {
		return C6;
	}

	public String getSubNoDeductibleRate() throws Exception {
		return SubNoDeductibleRate;
	}

	/**
	 * Returns the field N, which is 'N' by default.
	 */
	public String getN() throws Exception {
		return N;
	}

	public String getK8() throws Exception {
		return K8;
	}

	public String getC7() throws Exception {
		return C7;
	}

	public String getK1() throws Exception {
		return K1;
	}

	public String getK2() throws Exception {
		return K2;
	}

	public double getCarUseYears(){
		return CarUseYears;
	}
	
	public String getCarUseNature() throws Exception {
		return CarUseNature;
	}
	
	public String getCarKindCode() throws Exception {
		return CarKindCode;
	}

	public String getPremiumChg()  throws Exception{ 
		return PremiumChg;
	}

	public String getMoreEndorTimes() throws Exception {
		return MoreEndorTimes;
	}

	public String getEndorEngage() throws Exception {
		return EndorEngage;
	}

	public double getEPerPersonAccidentMaxAmount() throws Exception {
		return EPerPersonAccidentMaxAmount;
	}

	public double getEPerPersonSickMaxAmount() throws Exception {

		return EPerPersonSickMaxAmount;
	}

	public double getEPerPersonExceptSickMaxAmount() throws Exception {

		return EPerPersonExceptSickMaxAmount;
	}

	/**
	 * Returns 100 on an untouched object; the two health-rate getters below behave the same way.
	 */
	public double getEAccidentRate() throws Exception {
		return EAccidentRate;
	}

	public double getEGeneralHealthRate() throws Exception {
		return EGeneralHealthRate;
	}

	public double getEOthHealthRate() throws Exception {
		return EOthHealthRate;
	}

	public double getSubGroupUnexpectMedicalAmount() throws Exception {
		return SubGroupUnexpectMedicalAmount;
	}

	public String getStudentChildHospitalMedical() throws Exception {
		return StudentChildHospitalMedical;
	}

	public double getSubStudentUnexpectMedicalAmount() throws Exception {
		return SubStudentUnexpectMedicalAmount;
	}

	public double getPerPersonSubGroupUnexpectMedicalAmount() throws Exception {
		return PerPersonSubGroupUnexpectMedicalAmount;
	}

	public double getPerPersonSubUnexpectMedicalAmount() throws Exception {
		return PerPersonSubUnexpectMedicalAmount;
	}

	public double getPerPersonSubStudentUnexpectMedicalAmount() throws Exception {
		return PerPersonSubStudentUnexpectMedicalAmount;
	}

	public String getEndorseBackFeeMoreMonth() throws Exception {
		return EndorseBackFeeMoreMonth;
	}

	public String getInsuredSupply() throws Exception {
		return InsuredSupply;
	}

	public String getEUnderWritePrivilege() throws Exception {
		return EUnderWritePrivilege;
	}

	public double getAllowPolicyBackDays() throws Exception {
		return AllowPolicyBackDays;
	}

	public double getWorkFeeProportion() throws Exception {
		return WorkFeeProportion;
	}

	public double getManageFeeProportion() throws Exception {
		return ManageFeeProportion;
	}

	public double getAmountPlusRate() throws Exception {
		return AmountPlusRate;
	}

	public String getYPolicyCancleEndorse() throws Exception {
		return YPolicyCancleEndorse;
	}

	public String getPolicyType() throws Exception {
		return policyType;
	}

	/**
	 * Stores the argument unchanged, including null; none of the setters in this class checks or
	 * converts its input.
	 */
	public void setPolicyType(String policyType){
		this.policyType = policyType;
	}

	public double getAddSelfAmount() throws Exception {
		return AddSelfAmount;
	}

	public double getAddSelfPrimium() throws Exception {
		return AddSelfPrimium;
	}

	public double getPerAccLimitAmount() throws Exception {
		return PerAccLimitAmount;
	}

	public double getPerManLimitAmount() throws Exception {
		return PerManLimitAmount;
	}

	public double getSumLimitAmount() throws Exception {
		return SumLimitAmount;
	}

	public double getGoodsSumLimitAmount() throws Exception {
		return GoodsSumLimitAmount;
	}

	public double getGoodsPerAccLimitAmount() throws Exception {
		return GoodsPerAccLimitAmount;
	}

	public double getThirdSumLimitAmount() throws Exception {
		return ThirdSumLimitAmount;
	}

	public double getThirdPerAccLimitAmount() throws Exception {
		return ThirdPerAccLimitAmount;
	}

	public double getLoanYear() throws Exception {
		return LoanYear;
	}

	public double getChgSumAmount() throws Exception {
		return chgSumAmount;
	}

	public double getPgSumAmount() throws Exception {
		return pgSumAmount;
	}
	
	public String getCodeTypeValue()throws Exception{
		return CodeTypeValue; 
	}
	
	public String getConstructComBo()throws Exception{
		return ConstructComBo; 
	}
	
	public String getBusinessType1()throws Exception{
		return BusinessType1; 
	}
	
	/**
	 * From here on, each field has a getter and setter pair, and none of them declares a checked
	 * exception.
	 */
	public double getUnitAmount(){
		return unitAmount;
	}
	public void setUnitAmount(double unitAmount){
		this.unitAmount = unitAmount;
	}
	public double getPgUnitAmount(){
		return pgUnitAmount;
	}
	public void setPgUnitAmount(double pgUnitAmount){
		this.pgUnitAmount = pgUnitAmount;
	}
	public double getBettwenDays(){
		return BettwenDays;
	}
	/**
	 * The parameter repeats the field's capitalised name, so this.BettwenDays is needed to assign
	 * the field rather than assign the parameter to itself; the other setters follow the same
	 * pattern.
	 */
	public void setBettwenDays(double BettwenDays){
		this.BettwenDays = BettwenDays;
	}
	public double getCarTon(){
		return CarTon;
	}
	public void setCarTon(double CarTon){
		this.CarTon = CarTon;
	}
	public String getCarKindA(){
		return CarKindA;
	}
	public void setCarKindA(String CarKindA){
		this.CarKindA = CarKindA;
	}
	public String getCarKindB(){
		return CarKindB;
	}
	public void setCarKindB(String CarKindB){
		this.CarKindB = CarKindB;
	}
	public String getPgCarKindA(){
		return PgCarKindA;
	}
	public void setPgCarKindA(String PgCarKindA){
		this.PgCarKindA = PgCarKindA;
	}
	public String getPgCarKindB(){
		return PgCarKindB;
	}
	public void setPgCarKindB(String PgCarKindB){
		this.PgCarKindB = PgCarKindB;
	}
	public double getPgCarAmountA(){
		return PgCarAmountA;
	}
	/**
	 * Changes only the Pg amount; CarAmountA keeps its own value, which only same-package code can
	 * write.
	 */
	public void setPgCarAmountA(double PgCarAmountA){
		this.PgCarAmountA = PgCarAmountA;
	}
	public double getPgCarAmountB(){	
		return PgCarAmountB;
	}
	public void setPgCarAmountB(double PgCarAmountB){
		this.PgCarAmountB = PgCarAmountB;
	}
	public double getPgCarUseYears(){
		return PgCarUseYears;
	}
	public void setPgCarUseYears(double PgCarUseYears){
		this.PgCarUseYears = PgCarUseYears;
	}
	public String getPgCarUseNature(){
		return PgCarUseNature;
	}
	public void setPgCarUseNature(String PgCarUseNature){
		this.PgCarUseNature = PgCarUseNature;
	}
	public double getPgBettwenDays(){
		return PgBettwenDays;
	}
	public void setPgBettwenDays(double PgBettwenDays){
		this.PgBettwenDays = PgBettwenDays;
	}
	public double getWriteOffDays(){
		return WriteOffDays;
	}
	public void setWriteOffDays(double WriteOffDays){
		this.WriteOffDays = WriteOffDays;
	}
	public String getCarYPolicyCancleEndorse(){
		return CarYPolicyCancleEndorse;
	}
	public void setCarYPolicyCancleEndorse(String CarYPolicyCancleEndorse){
		this.CarYPolicyCancleEndorse = CarYPolicyCancleEndorse;
	}
	public double getCarAllowPolicyBackDays(){
		return CarAllowPolicyBackDays;
	}
	public void setCarAllowPolicyBackDays(double CarAllowPolicyBackDays){
		this.CarAllowPolicyBackDays = CarAllowPolicyBackDays;
	}
	public String getCheckDayAndStartDay(){
		return CheckDayAndStartDay;
	}
	/**
	 * Any string may be stored here; nothing in the class limits the flag to 'N' or any other
	 * value.
	 */
	public void setCheckDayAndStartDay(String CheckDayAndStartDay){
		this.CheckDayAndStartDay = CheckDayAndStartDay;
	}
	public double getTempCheckDayAndStartDay(){
		return tempCheckDayAndStartDay;
	}
	public void setTempCheckDayAndStartDay(double tempCheckDayAndStartDay){
		this.tempCheckDayAndStartDay = tempCheckDayAndStartDay;
	}
	public String getCheckDayAndEndorseDay(){
		return CheckDayAndEndorseDay;
	}
	public void setCheckDayAndEndorseDay(String CheckDayAndEndorseDay){
		this.CheckDayAndEndorseDay = CheckDayAndEndorseDay;
	}
	public String getWithDrawWholePolicy(){
		return WithDrawWholePolicy;
	}
	public void setWithDrawWholePolicy(String WithDrawWholePolicy){
		this.WithDrawWholePolicy = WithDrawWholePolicy;
	}
	public double getPurchasePrice(){
		return PurchasePrice;
	}
	public void setPurchasePrice(double PurchasePrice){
		this.PurchasePrice = PurchasePrice;
	}
	public String getCheckCommissionType(){
		return CheckCommissionType;
	}
	public void setCheckCommissionType(String CheckCommissionType){
		this.CheckCommissionType = CheckCommissionType;
	}
	public double getStatQuantity(){
		return StatQuantity;
	}
	/**
	 * StatQuantity is a double, so a fractional value is kept exactly as given.
	 */
	public void setStatQuantity(double StatQuantity){
		this.StatQuantity = StatQuantity;
	}
}
