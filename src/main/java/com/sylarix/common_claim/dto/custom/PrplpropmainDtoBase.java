/*
 * Carries one claim loss item between layers: claim, report, policy and risk identifiers, the
 * item's kind, type and plate, a set of first-stage amounts with a matching set of review amounts,
 * and a few estimate fields. Nothing is computed; each value is stored by a setter and returned as
 * is. Every field starts as "" or 0, so getters return non-null values until a setter is passed
 * null. Setters for the seven identifier-style strings (claimno, registno, riskcode, policyno,
 * kindcode, licenseno, proptype) pass their input through StringUtils.rightTrim first, and the
 * remaining setters store input unchanged.
 */
package com.sylarix.common_claim.dto.custom;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class PrplpropmainDtoBase  implements Serializable {
	/**
	 * Serialization version id; changing it makes streams written with the old value fail to
	 * deserialize into this class.
	 */
	private static final long serialVersionUID = 1L;
	//赔案号
	private String claimno = "";
	//报案号
	private String registno = "";
	//险种代码
	private String riskcode = "";
	//保单号
	private String policyno = "";
	//受损标的(字典因子ProItemCode)
	private String LossItemCode = "";
	//被保险人名称
	private String insuredname = "";
	//序号
	private int serialno = 0;
	//标的险别代码
	private String kindcode = "";
	//车牌号
	private String licenseno = "";
	//标的类型(1-车 ；2-物；3-人)
	private String proptype = "";
	//损失金额
	private double lossfee = 0;
	//施救费
	private double lossrest = 0;
	//查勘费
	private double lossrescue = 0;
	//其他费用
	private double otherlossrescue = 0;
	//本地施救费
	private double locallossrescue = 0;
	//损失总金额
	private double lossallfee = 0;
	//核损损失金额
	private double rivewlossfee = 0;
	//核损施救费
	private double rivewlossrest = 0;
	//核损查勘费
	private double rivewlossrescue = 0;
	//核损其他费用
	private double rivewotherlossrescue = 0;
	//核损本地施救费
	private double rivewlocallossrescue = 0;
	//核损损失总金额
	private double rivewlossallfee = 0;
	//查勘勘定部位字段类型 A,B
	private String fieldType = "";
	//标的名称
	private String owner = "";
	//三者车定损项目
	private String carLossItemCode = "";
	//首次车损预估
	private double firstLossFee = 0;
	//定损标记
	private String estimateFlag = "";
	//定损视图路径
	private String estimateView = "";
	
	
	/**
	 * The argument goes through StringUtils.rightTrim before it is stored, so the value read back
	 * may differ from the one passed in; the other six trimmed setters behave the same way.
	 */
	public void setClaimno(String claimno){ 
		this.claimno = StringUtils.rightTrim(claimno);
	}

	public String getClaimno(){
		return this.claimno; 
	}

	public void setRegistno(String registno){ 
		this.registno = StringUtils.rightTrim(registno);
	}

	public String getRegistno(){
		return this.registno; 
	}

	public void setRiskcode(String riskcode){ 
		this.riskcode = StringUtils.rightTrim(riskcode);
	}

	public String getRiskcode(){
		return this.riskcode; 
	}

	public void setPolicyno(String policyno){ 
		this.policyno = StringUtils.rightTrim(policyno);
	}

	public String getPolicyno(){
		return this.policyno; 
	}

	/**
	 * Stored as given; because 0 is also the starting value, a 0 here cannot tell an unset item
	 * from one numbered 0.
	 */
	public void setSerialno(int serialno){ 
		this.serialno = serialno;
	}

	public int getSerialno(){
		return this.serialno; 
	}

	public void setKindcode(String kindcode){ 
		this.kindcode = StringUtils.rightTrim(kindcode);
	}

	public String getKindcode(){
		return this.kindcode; 
	}

	public void setLicenseno(String licenseno){ 
		this.licenseno = StringUtils.rightTrim(licenseno);
	}

	public String getLicenseno(){
		return this.licenseno; 
	}

	public void setProptype(String proptype){ 
		this.proptype = StringUtils.rightTrim(proptype);
	}

	public String getProptype(){
		return this.proptype; 
	}

	/**
	 * The loss amounts are doubles stored exactly as passed; no setter rejects negative or NaN
	 * values.
	 */
	public void setLossfee(double lossfee){ 
		this.lossfee = lossfee;
	}

	public double getLossfee(){
		return this.lossfee; 
	}

	public void setLossrest(double lossrest){ 
		this.lossrest = lossrest;
	}

	public double getLossrest(){
		return this.lossrest; 
	}

	public void setLossrescue(double lossrescue){ 
		this.lossrescue = lossrescue;
	}

	public double getLossrescue(){
		return this.lossrescue; 
	}

	public void setOtherlossrescue(double otherlossrescue){ 
		this.otherlossrescue = otherlossrescue;
	}

	public double getOtherlossrescue(){
		return this.otherlossrescue; 
	}

	/**
	 * The total is set on its own: nothing here adds lossfee, lossrest, lossrescue,
	 * otherlossrescue and locallossrescue into it, so a caller that changes a part must also set
	 * the total itself.
	 */
	public void setLossallfee(double lossallfee){ 
		this.lossallfee = lossallfee;
	}

	public double getLossallfee(){
		return this.lossallfee; 
	}

	/**
	 * The rivew* fields mirror the first-stage amounts one for one; both sets are kept side by
	 * side and setting one never overwrites the other.
	 */
	public void setRivewlossfee(double rivewlossfee){ 
		this.rivewlossfee = rivewlossfee;
	}

	public double getRivewlossfee(){
		return this.rivewlossfee; 
	}

	public void setRivewlossrest(double rivewlossrest){ 
		this.rivewlossrest = rivewlossrest;
	}

	public double getRivewlossrest(){
		return this.rivewlossrest; 
	}

	public void setRivewlossrescue(double rivewlossrescue){ 
		this.rivewlossrescue = rivewlossrescue;
	}

	public double getRivewlossrescue(){
		return this.rivewlossrescue; 
	}

	public void setRivewotherlossrescue(double rivewotherlossrescue){ 
		this.rivewotherlossrescue = rivewotherlossrescue;
	}

	public double getRivewotherlossrescue(){
		return this.rivewotherlossrescue; 
	}

	/**
	 * As with lossallfee, this total is not derived from the rivew* parts and must be set by the
	 * caller.
	 */
	public void setRivewlossallfee(double rivewlossallfee){ 
		this.rivewlossallfee = rivewlossallfee;
	}

	public double getRivewlossallfee(){
		return this.rivewlossallfee; 
	}

	public String getLossItemCode() {
		return LossItemCode;
	}

	/**
	 * Stores the argument unchanged, without the rightTrim step used by setClaimno; the
	 * capitalised field is assigned without this, which works because the parameter name differs
	 * from it in case.
	 */
	public void setLossItemCode(String lossItemCode) {
		LossItemCode = lossItemCode;
	}

	public String getInsuredname() {
		return insuredname;
	}

	public void setInsuredname(String name) {
		this.insuredname = name;
	}

	public double getLocallossrescue() {
		return locallossrescue;
	}

	public void setLocallossrescue(double locallossrescue) {
		this.locallossrescue = locallossrescue;
	}

	public double getRivewlocallossrescue() {
		return rivewlocallossrescue;
	}

	public void setRivewlocallossrescue(double rivewlocallossrescue) {
		this.rivewlocallossrescue = rivewlocallossrescue;
	}

	/**
	 * Returns the literal 1L rather than reading serialVersionUID, so the two agree only while the
	 * field stays 1L.
	 */
	public static long getSerialVersionUID() {
		return 1L;
	}
	
	public String getFieldType() {
		return fieldType;
	}

	/**
	 * fieldType and every field after it are stored as given, with no trimming.
	 */
	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getCarLossItemCode() {
		return carLossItemCode;
	}

	public void setCarLossItemCode(String carLossItemCode) {
		this.carLossItemCode = carLossItemCode;
	}

	public double getFirstLossFee() {
		return firstLossFee;
	}

	public void setFirstLossFee(double firstLossFee) {
		this.firstLossFee = firstLossFee;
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
	
	
}
