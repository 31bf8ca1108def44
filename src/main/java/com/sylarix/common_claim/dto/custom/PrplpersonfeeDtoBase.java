/*
 * Holds one person-injury fee line of a claim: its identifying numbers, fee type and category, the
 * amounts recorded at each handling stage, and a remark for each stage. Every String setter passes
 * its argument through StringUtils.rightTrim before storing it, while the double setters store
 * their values unchanged. Fields start as empty strings and zero, so the getter of a field that
 * was never set returns "" or 0.0 rather than null. PrplpersonfeeDto extends this class and
 * rewrites feetypecode through its setter.
 */
package com.sylarix.common_claim.dto.custom;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class PrplpersonfeeDtoBase implements Serializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Because these fields are private, each String field changes only through its setter. Every
	 * stored string has therefore passed through rightTrim, unless it is still the initial empty
	 * string.
	 */
	private String registno="";//登记流水号
	private String serialno="";//流水号
	private String personno="";//人伤车辆编码
	private String claimno="";//立案号
	private String riskcode="";//险种代码
	private String policyno="";//保单号
	private String kindcode="";//归属险别/机动车辆险
	private String name="";//姓名
	private String feetypecode="";//费用项目代码
	private String feetypename="";//费用项目
	private String feecategory="";//费用类别名称 0、医疗费；  1、丧失劳动能力费；  2、死亡费用；  3、其余费用；
	/**
	 * Amounts are held as double, and the setters accept any value, including negative numbers and
	 * NaN, with no rounding or range check.
	 */
	private double checkfee=0;//查勘关联费用
	private double reviewfee=0;//复勘关联费用
	private double claimfee=0;//立案费用
	private double lossfee=0;//定损费用
	private double lossrestfee=0;
	private double veriffee=0;//核赔费用
	private double verifrestfee=0;
	private String checkremark="";//查勘原因说明
	private String flag="";//标志
	private String auditremark="";//审核原因说明
	private String lossremark="";//定损原因说明
	private String verifremark="";//核赔原因说明
	private double firstReportfee=0;//估计费用（初次上报费用）
	private double firstReportfeeCertainLoss=0;//定损费用（第一次确定损失费用）
	
	/**
	 * Trimming happens on write, so a caller comparing getRegistno with a raw input string should
	 * right-trim that input the same way first.
	 */
	public void setRegistno(String registno) {
		this.registno=StringUtils.rightTrim(registno) ;
	}
	public String getRegistno(){
		return registno;
	}
	public void setSerialno(String serialno) {
		this.serialno=StringUtils.rightTrim(serialno) ;
	}
	public String getSerialno(){
		return serialno;
	}
	public void setPersonno(String personno) {
		this.personno=StringUtils.rightTrim(personno) ;
	}
	public String getPersonno(){
		return personno;
	}
	public void setClaimno(String claimno) {
		this.claimno=StringUtils.rightTrim(claimno) ;
	}
	public String getClaimno(){
		return claimno;
	}
	public void setRiskcode(String riskcode) {
		this.riskcode=StringUtils.rightTrim(riskcode) ;
	}
	public String getRiskcode(){
		return riskcode;
	}
	public void setPolicyno(String policyno) {
		this.policyno=StringUtils.rightTrim(policyno) ;
	}
	public String getPolicyno(){
		return policyno;
	}
	public void setKindcode(String kindcode) {
		this.kindcode=StringUtils.rightTrim(kindcode) ;
	}
	public String getKindcode(){
		return kindcode;
	}
	public void setName(String name) {
		this.name=StringUtils.rightTrim(name) ;
	}
	public String getName(){
		return name;
	}
	/**
	 * PrplpersonfeeDto.tranCode writes its translated code back through this setter, so the
	 * translated value is right-trimmed too. A null from a missing translation reaches
	 * StringUtils.rightTrim.
	 */
	public void setFeetypecode(String feetypecode) {
		this.feetypecode=StringUtils.rightTrim(feetypecode) ;
	}
	public String getFeetypecode(){
		return feetypecode;
	}
	public void setFeetypename(String feetypename) {
		this.feetypename=StringUtils.rightTrim(feetypename) ;
	}
	public String getFeetypename(){
		return feetypename;
	}
	public void setFeecategory(String feecategory) {
		this.feecategory=StringUtils.rightTrim(feecategory) ;
	}
	public String getFeecategory(){
		return feecategory;
	}
	public void setCheckfee(double checkfee) {
		this.checkfee=checkfee;
	}
	public double getCheckfee(){
		return checkfee;
	}
	public void setReviewfee(double reviewfee) {
		this.reviewfee=reviewfee;
	}
	public double getReviewfee(){
		return reviewfee;
	}
	public void setClaimfee(double claimfee) {
		this.claimfee=claimfee;
	}
	public double getClaimfee(){
		return claimfee;
	}
	public void setLossfee(double lossfee) {
		this.lossfee=lossfee;
	}
	public double getLossfee(){
		return lossfee;
	}
	public void setLossrestfee(double lossrestfee) {
		this.lossrestfee=lossrestfee;
	}
	public double getLossrestfee(){
		return lossrestfee;
	}
	public void setVeriffee(double veriffee) {
		this.veriffee=veriffee;
	}
	public double getVeriffee(){
		return veriffee;
	}
	public void setVerifrestfee(double verifrestfee) {
		this.verifrestfee=verifrestfee;
	}
	public double getVerifrestfee(){
		return verifrestfee;
	}
	public void setCheckremark(String checkremark) {
		this.checkremark=StringUtils.rightTrim(checkremark) ;
	}
	public String getCheckremark(){
		return checkremark;
	}
	public void setFlag(String flag) {
		this.flag=StringUtils.rightTrim(flag) ;
	}
	public String getFlag(){
		return flag;
	}
	public void setAuditremark(String auditremark) {
		this.auditremark=StringUtils.rightTrim(auditremark) ;
	}
	public String getAuditremark(){
		return auditremark;
	}
	public void setLossremark(String lossremark) {
		this.lossremark=StringUtils.rightTrim(lossremark) ;
	}
	public String getLossremark(){
		return lossremark;
	}
	public void setVerifremark(String verifremark) {
		this.verifremark=StringUtils.rightTrim(verifremark) ;
	}
	public String getVerifremark(){
		return verifremark;
	}

	/**
	 * These two estimates sit beside the stage fees, but no method here relates them to those
	 * fees. Each getter returns exactly what its setter stored, and 0.0 by default.
	 */
	public double getFirstReportfee() {
		return firstReportfee;
	}
	public void setFirstReportfee(double firstReportfee) {
		this.firstReportfee = firstReportfee;
	}
	public double getFirstReportfeeCertainLoss() {
		return firstReportfeeCertainLoss;
	}
	public void setFirstReportfeeCertainLoss(double firstReportfeeCertainLoss) {
		this.firstReportfeeCertainLoss = firstReportfeeCertainLoss;
	}
}
