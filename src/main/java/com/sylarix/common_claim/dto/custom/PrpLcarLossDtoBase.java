/*
 * Holds one vehicle loss record as a serializable bean: identifiers, vehicle and repair details,
 * and amounts and rates, with getters and setters and no other logic. String fields start as ""
 * and double fields as 0.0, so a new object never returns null until a setter stores one. Most
 * string setters pass their argument through StringUtils.rightTrim. The last seven string setters,
 * from licensePlateType on, store the argument unchanged. Numeric setters store the value as
 * given, and no field is computed from another, so totals, rates and their veri-prefixed
 * counterparts stay consistent only if callers set them that way.
 */
package com.sylarix.common_claim.dto.custom;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * Each field is private and reached only through its own getter and setter, so values can be read
 * and written in any order without affecting one another.
 */
public class PrpLcarLossDtoBase implements Serializable {
	/**
	 * A fixed serialVersionUID lets serialized objects be read back after fields are added or
	 * removed; changing the number makes previously serialized streams fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Needs no arguments, so frameworks can build the object reflectively and then call setters.
	 * When an object is deserialized this constructor and the field initializers below do not run,
	 * so any field missing from the stream comes back null or 0.0 rather than "".
	 */
	public PrpLcarLossDtoBase(){
	}
	/**
	 * The "" initializers mean a fresh instance never yields null from a string getter; only a
	 * setter called with null, or deserialization, can change that.
	 */
	private String claimno="";
	private String riskcode="";
	private String registno="";
	private String lossitemcode="";
	private String lossitemname="";
	private String policyno="";
	private String currency="";
	/**
	 * Amount fields default to 0.0, so a zero read back cannot tell an amount that was never set
	 * from one explicitly set to zero.
	 */
	private double sumrest=0.0D;
	private double summanager=0.0D;
	private double sumcertainloss=0.0D;
	private double sumverirest=0.0D;
	private double sumverimanager=0.0D;
	private double sumverifyloss=0.0D;
	private String lossdesc="";
	private String indemnityduty="";
	/**
	 * Rates are plain doubles with no range or scale enforced, so 0.3 and 30.0 are both stored
	 * exactly as given.
	 */
	private double indemnitydutyrate=0.0D;
	private double veriindedutyrate=0.0D;
	private String remark="";
	private String operatorcode="";
	private String approvercode="";
	private String caseflag="";
	private String flag="";
	private String vinno="";
	private double summanagefeerate=0.0D;
	private String backcheckremark="";
	private String backcheckflag="";
	private String handlerrange="";

	/**
	 * Added to the amount group; like the others these are stored as given and never summed with
	 * the other amounts here.
	 */
	private double sumtransfee=0.0D;
	private double sumtax=0.0D;
	
	private String insuredname="";
	private String engineno="";
	private String carbrand="";
	private String carfactoryname="";
	private String carseries="";
	private String cargroup="";
	private String carmodel="";
	private String carmodelothername="";
	private String certainlosstype="";
	private String repairfactoryname="";
	private String repairfactorytype="";
	private String repairfactoryphone="";
	private String drivername="";
	private String driverphone="";
	/**
	 * Each amount from here on has a veri-prefixed partner field; the two are stored
	 * independently, and setting one never updates the other.
	 */
	private double sumrepairfee=0.0D;
	private double sumverirepairfee=0.0D;
	private double sumcomponent=0.0D;
	private double sumvericomponent=0.0D;
	private double rebaterate=0.0D;
	private double verirebaterate=0.0D;
	private double rescue=0.0D;
	private double verirescue=0.0D;
	private double insuredbzpay=0.0D;
	private double veriinsuredbzpay=0.0D;
	private double otherbzpay=0.0D;
	private double veriotherbzpay=0.0D;
	
	/**
	 * This group's setters skip StringUtils.rightTrim, unlike the string setters above, so
	 * trailing spaces survive.
	 */
	private String licensePlateType="";
	private String isHaveResponsibility="";
	private String estimateFlag="";
	private String estimateView="";
	private String lossPart="";
	private String isHotSinceDetonation="";
	private String isWaterFlooded="";
	
	/**
	 * Stores whatever StringUtils.rightTrim returns for the argument, so the getter may not return
	 * the exact string passed in; all string setters up to setHandlerrange follow this pattern.
	 */
	public void setClaimno(String claimno){
		this.claimno=StringUtils.rightTrim(claimno);
	}
	public String getClaimno(){
		return this.claimno;
	}
	public void setRiskcode(String riskcode){
		this.riskcode=StringUtils.rightTrim(riskcode);
	}
	public String getRiskcode(){
		return this.riskcode;
	}
	public void setRegistno(String registno){
		this.registno=StringUtils.rightTrim(registno);
	}
	public String getRegistno(){
		return this.registno;
	}
	public void setLossitemcode(String lossitemcode){
		this.lossitemcode=StringUtils.rightTrim(lossitemcode);
	}
	public String getLossitemcode(){
		return this.lossitemcode;
	}
	public void setLossitemname(String lossitemname){
		this.lossitemname=StringUtils.rightTrim(lossitemname);
	}
	public String getLossitemname(){
		return this.lossitemname;
	}
	public void setPolicyno(String policyno){
		this.policyno=StringUtils.rightTrim(policyno);
	}
	public String getPolicyno(){
		return this.policyno;
	}
	public void setCurrency(String currency){
		this.currency=StringUtils.rightTrim(currency);
	}
	public String getCurrency(){
		return this.currency;
	}
	/**
	 * No validation: negative values, NaN and infinities are stored unchanged.
	 */
	public void setSumrest(double sumrest){
		this.sumrest=sumrest;
	}
	public double getSumrest(){
		return this.sumrest;
	}
	public void setSummanager(double summanager){
		this.summanager=summanager;
	}
	public double getSummanager(){
		return this.summanager;
	}
	/**
	 * Not derived from the repair, component or other amounts; it holds only what a caller sets.
	 */
	public void setSumcertainloss(double sumcertainloss){
		this.sumcertainloss=sumcertainloss;
	}
	public double getSumcertainloss(){
		return this.sumcertainloss;
	}
	public void setSumverirest(double sumverirest){
		this.sumverirest=sumverirest;
	}
	public double getSumverirest(){
		return this.sumverirest;
	}
	public void setSumverimanager(double sumverimanager){
		this.sumverimanager=sumverimanager;
	}
	public double getSumverimanager(){
		return this.sumverimanager;
	}
	/**
	 * Independent of sumcertainloss; no code here copies or compares the two.
	 */
	public void setSumverifyloss(double sumverifyloss){
		this.sumverifyloss=sumverifyloss;
	}
	public double getSumverifyloss(){
		return this.sumverifyloss;
	}
	public void setLossdesc(String lossdesc){
		this.lossdesc=StringUtils.rightTrim(lossdesc);
	}
	public String getLossdesc(){
		return this.lossdesc;
	}
	public void setIndemnityduty(String indemnityduty){
		this.indemnityduty=StringUtils.rightTrim(indemnityduty);
	}
	public String getIndemnityduty(){
		return this.indemnityduty;
	}
	/**
	 * Takes the value as is; no check that it lies within any range.
	 */
	public void setIndemnitydutyrate(double indemnitydutyrate){
		this.indemnitydutyrate=indemnitydutyrate;
	}
	public double getIndemnitydutyrate(){
		return this.indemnitydutyrate;
	}
	public void setVeriindedutyrate(double veriindedutyrate){
		this.veriindedutyrate=veriindedutyrate;
	}
	public double getVeriindedutyrate(){
		return this.veriindedutyrate;
	}
	public void setRemark(String remark){
		this.remark=StringUtils.rightTrim(remark);
	}
	public String getRemark(){
		return this.remark;
	}
	public void setOperatorcode(String operatorcode){
		this.operatorcode=StringUtils.rightTrim(operatorcode);
	}
	public String getOperatorcode(){
		return this.operatorcode;
	}
	public void setApprovercode(String approvercode){
		this.approvercode=StringUtils.rightTrim(approvercode);
	}
	public String getApprovercode(){
		return this.approvercode;
	}
	public void setCaseflag(String caseflag){
		this.caseflag=StringUtils.rightTrim(caseflag);
	}
	public String getCaseflag(){
		return this.caseflag;
	}
	/**
	 * Trimmed like the other string fields, so a value padded with trailing spaces may not equal
	 * the same value read back.
	 */
	public void setFlag(String flag){
		this.flag=StringUtils.rightTrim(flag);
	}
	public String getFlag(){
		return this.flag;
	}
	public void setVinno(String vinno){
		this.vinno=StringUtils.rightTrim(vinno);
	}
	public String getVinno(){
		return this.vinno;
	}
	public void setSummanagefeerate(double summanagefeerate){
		this.summanagefeerate=summanagefeerate;
	}
	public double getSummanagefeerate(){
		return this.summanagefeerate;
	}
	public void setBackcheckremark(String backcheckremark){
		this.backcheckremark=StringUtils.rightTrim(backcheckremark);
	}
	public String getBackcheckremark(){
		return this.backcheckremark;
	}
	public void setBackcheckflag(String backcheckflag){
		this.backcheckflag=StringUtils.rightTrim(backcheckflag);
	}
	public String getBackcheckflag(){
		return this.backcheckflag;
	}
	public void setHandlerrange(String handlerrange){
		this.handlerrange=StringUtils.rightTrim(handlerrange);
	}
	public String getHandlerrange(){
		return this.handlerrange;
	}

	/**
	 * Stored as given; no tax or fee is computed from the other amounts in this class.
	 */
	public void setSumtransfee(double sumtransfee){
		this.sumtransfee=sumtransfee;
	}
	public double getSumtransfee(){
		return this.sumtransfee;
	}
	public void setSumtax(double sumtax){
		this.sumtax=sumtax;
	}
	public double getSumtax(){
		return this.sumtax;
	}
	public void setInsuredname(String insuredname){
		this.insuredname=StringUtils.rightTrim(insuredname);
	}
	public String getInsuredname(){
		return this.insuredname;
	}
	public void setEngineno(String engineno){
		this.engineno=StringUtils.rightTrim(engineno);
	}
	public String getEngineno(){
		return this.engineno;
	}
	public void setCarbrand(String carbrand){
		this.carbrand=StringUtils.rightTrim(carbrand);
	}
	public String getCarbrand(){
		return this.carbrand;
	}
	public void setCarfactoryname(String carfactoryname){
		this.carfactoryname=StringUtils.rightTrim(carfactoryname);
	}
	public String getCarfactoryname(){
		return this.carfactoryname;
	}
	public void setCarseries(String carseries){
		this.carseries=StringUtils.rightTrim(carseries);
	}
	public String getCarseries(){
		return this.carseries;
	}
	public void setCargroup(String cargroup){
		this.cargroup=StringUtils.rightTrim(cargroup);
	}
	public String getCargroup(){
		return this.cargroup;
	}
	public void setCarmodel(String carmodel){
		this.carmodel=StringUtils.rightTrim(carmodel);
	}
	public String getCarmodel(){
		return this.carmodel;
	}
	public void setCarmodelothername(String carmodelothername){
		this.carmodelothername=StringUtils.rightTrim(carmodelothername);
	}
	public String getCarmodelothername(){
		return this.carmodelothername;
	}
	public void setCertainlosstype(String certainlosstype){
		this.certainlosstype=StringUtils.rightTrim(certainlosstype);
	}
	public String getCertainlosstype(){
		return this.certainlosstype;
	}
	public void setRepairfactoryname(String repairfactoryname){
		this.repairfactoryname=StringUtils.rightTrim(repairfactoryname);
	}
	public String getRepairfactoryname(){
		return this.repairfactoryname;
	}
	public void setRepairfactorytype(String repairfactorytype){
		this.repairfactorytype=StringUtils.rightTrim(repairfactorytype);
	}
	public String getRepairfactorytype(){
		return this.repairfactorytype;
	}
	public void setRepairfactoryphone(String repairfactoryphone){
		this.repairfactoryphone=StringUtils.rightTrim(repairfactoryphone);
	}
	public String getRepairfactoryphone(){
		return this.repairfactoryphone;
	}
	public void setDrivername(String drivername){
		this.drivername=StringUtils.rightTrim(drivername);
	}
	public String getDrivername(){
		return this.drivername;
	}
	public void setDriverphone(String driverphone){
		this.driverphone=StringUtils.rightTrim(driverphone);
	}
	public String getDriverphone(){
		return this.driverphone;
	}
	/**
	 * Stored independently of sumverirepairfee and sumcomponent; callers must keep any total in
	 * step themselves.
	 */
	public void setSumrepairfee(double sumrepairfee){
		this.sumrepairfee=sumrepairfee;
	}
	public double getSumrepairfee(){
		return this.sumrepairfee;
	}
	public void setSumverirepairfee(double sumverirepairfee){
		this.sumverirepairfee=sumverirepairfee;
	}
	public double getSumverirepairfee(){
		return this.sumverirepairfee;
	}
	public void setSumcomponent(double sumcomponent){
		this.sumcomponent=sumcomponent;
	}
	public double getSumcomponent(){
		return this.sumcomponent;
	}
	public void setSumvericomponent(double sumvericomponent){
		this.sumvericomponent=sumvericomponent;
	}
	public double getSumvericomponent(){
		return this.sumvericomponent;
	}
	/**
	 * Stored as given, with no check against verirebaterate or any limit.
	 */
	public void setRebaterate(double rebaterate){
		this.rebaterate=rebaterate;
	}
	public double getRebaterate(){
		return this.rebaterate;
	}
	public void setVerirebaterate(double verirebaterate){
		this.verirebaterate=verirebaterate;
	}
	public double getVerirebaterate(){
		return this.verirebaterate;
	}
	public void setRescue(double rescue){
		this.rescue=rescue;
	}
	public double getRescue(){
		return this.rescue;
	}
	public void setVerirescue(double verirescue){
		this.verirescue=verirescue;
	}
	public double getVerirescue(){
		return this.verirescue;
	}
	/**
	 * One of two pairs, with otherbzpay, each with a veri-prefixed counterpart; none of the four
	 * affects another.
	 */
	public void setInsuredbzpay(double insuredbzpay){
		this.insuredbzpay=insuredbzpay;
	}
	public double getInsuredbzpay(){
		return this.insuredbzpay;
	}
	public void setVeriinsuredbzpay(double veriinsuredbzpay){
		this.veriinsuredbzpay=veriinsuredbzpay;
	}
	public double getVeriinsuredbzpay(){
		return this.veriinsuredbzpay;
	}
	public void setOtherbzpay(double otherbzpay){
		this.otherbzpay=otherbzpay;
	}
	public double getOtherbzpay(){
		return this.otherbzpay;
	}
	public void setVeriotherbzpay(double veriotherbzpay){
		this.veriotherbzpay=veriotherbzpay;
	}
	public double getVeriotherbzpay(){
		return this.veriotherbzpay;
	}
	/**
	 * Returns the stored value directly, which is "" until set and null after
	 * setLicensePlateType(null).
	 */
	public String getLicensePlateType() {
		return licensePlateType;
	}
	/**
	 * No trimming here: setLicensePlateType("A  ") keeps both trailing spaces, whereas the same
	 * text given to a trimmed setter such as setVinno goes through StringUtils.rightTrim.
	 */
	public void setLicensePlateType(String licensePlateType) {
		this.licensePlateType = licensePlateType;
	}
	public String getIsHaveResponsibility() {
		return isHaveResponsibility;
	}
	public void setIsHaveResponsibility(String isHaveResponsibility) {
		this.isHaveResponsibility = isHaveResponsibility;
	}
	public String getEstimateFlag() {
		return estimateFlag;
	}
	public void setEstimateFlag(String estimateFlag) {
		this.estimateFlag = estimateFlag;
	}
	public String getEstimateView() {
		return estimateView;
	}
	public void setEstimateView(String estimateView) {
		this.estimateView = estimateView;
	}
	public String getLossPart() {
		return lossPart;
	}
	/**
	 * Stores the argument unchanged, so "front  " is read back as "front  " with its trailing
	 * spaces.
	 */
	public void setLossPart(String lossPart) {
		this.lossPart = lossPart;
	}
	public String getIsHotSinceDetonation() {
		return isHotSinceDetonation;
	}
	public void setIsHotSinceDetonation(String isHotSinceDetonation) {
		this.isHotSinceDetonation = isHotSinceDetonation;
	}

	/**
	 * Returns "" until set; the value is whatever text the caller stored, with no check against a
	 * fixed set of values.
	 */
	public String getIsWaterFlooded() {
		return isWaterFlooded;
	}

	/**
	 * Stores the argument unchanged, null included, like the other untrimmed setters in this
	 * group.
	 */
	public void setIsWaterFlooded(String isWaterFlooded) {
		this.isWaterFlooded = isWaterFlooded;
	}
}
