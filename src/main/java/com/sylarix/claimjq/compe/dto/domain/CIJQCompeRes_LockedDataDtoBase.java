/*
 * Holds one locked-data entry: eleven string fields, among them claim, recovery, insurer, policy
 * and claim-status codes, plus an int serialNo. The strings start as "" and serialNo as 0, so a
 * fresh instance reads as blank rather than null. Every string setter stores the value returned by
 * StringUtils.rightTrim, while setSerialNo stores its int as given; getters return stored values
 * without further change.
 */
package com.sylarix.claimjq.compe.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * 
 *<p/>外网索赔权限验证：封装锁定数据表（Locked_Data）[集合0]  <br>
 * base对象类
 * 
 * 
 */
public class CIJQCompeRes_LockedDataDtoBase implements Serializable {
	
	// ------------------------Class attributes------------------------------
	
	private static final long serialVersionUID = 1L;
	

	// ------------------------Instance attributes---------------------------
	
	
	private   String     claimID="";
	
	
	/**
	 * Defaults to 0; an int cannot hold null, so 0 is what callers see when no setter ran, and
	 * that cannot be told apart from an explicit 0.
	 */
	private   int     serialNo=0;
	
	
	private   String     recoveryCode="";
	
	
	/**
	 * Distinct from recoverStatus below despite the similar name; each has its own setter and
	 * getter, so setting one leaves the other at its previous value.
	 */
	private   String     recoveryCodeStatus="";
	
	
	private   String     recoverStatus="";
	
	
	private   String     insurerCode="";
	
	
	private   String     insurerArea="";
	
	
	private   String     coverageType="";
	
	
	private   String     policyNo="";
	
	
	private   String     reportNo="";
	
	
	private   String     claimStatus="";
	
	
	private   String     claimProgress="";
	


	//----------------------------Getters and Setters-----------------------------

	
	public    void setClaimID(String claimID){
		this.claimID=StringUtils.rightTrim(claimID);
	}
	
	public    String getClaimID(){
		return claimID;
	}
	

	
	/**
	 * Unlike the string setters it passes the value straight through with no trimming or range
	 * check, so negative numbers are stored as well.
	 */
	public    void setSerialNo(int serialNo){
		this.serialNo=serialNo;
	}
	
	public    int getSerialNo(){
		return serialNo;
	}
	

	
	public    void setRecoveryCode(String recoveryCode){
		this.recoveryCode=StringUtils.rightTrim(recoveryCode);
	}
	
	public    String getRecoveryCode(){
		return recoveryCode;
	}
	

	
	public    void setRecoveryCodeStatus(String recoveryCodeStatus){
		this.recoveryCodeStatus=StringUtils.rightTrim(recoveryCodeStatus);
	}
	
	public    String getRecoveryCodeStatus(){
		return recoveryCodeStatus;
	}
	

	
	public    void setRecoverStatus(String recoverStatus){
		this.recoverStatus=StringUtils.rightTrim(recoverStatus);
	}
	
	public    String getRecoverStatus(){
		return recoverStatus;
	}
	

	
	public    void setInsurerCode(String insurerCode){
		this.insurerCode=StringUtils.rightTrim(insurerCode);
	}
	
	public    String getInsurerCode(){
		return insurerCode;
	}
	

	
	public    void setInsurerArea(String insurerArea){
		this.insurerArea=StringUtils.rightTrim(insurerArea);
	}
	
	public    String getInsurerArea(){
		return insurerArea;
	}
	

	
	public    void setCoverageType(String coverageType){
		this.coverageType=StringUtils.rightTrim(coverageType);
	}
	
	public    String getCoverageType(){
		return coverageType;
	}
	

	
	public    void setPolicyNo(String policyNo){
		this.policyNo=StringUtils.rightTrim(policyNo);
	}
	
	public    String getPolicyNo(){
		return policyNo;
	}
	

	
	public    void setReportNo(String reportNo){
		this.reportNo=StringUtils.rightTrim(reportNo);
	}
	
	public    String getReportNo(){
		return reportNo;
	}
	

	
	public    void setClaimStatus(String claimStatus){
		this.claimStatus=StringUtils.rightTrim(claimStatus);
	}
	
	public    String getClaimStatus(){
		return claimStatus;
	}
	

	
	public    void setClaimProgress(String claimProgress){
		this.claimProgress=StringUtils.rightTrim(claimProgress);
	}
	
	public    String getClaimProgress(){
		return claimProgress;
	}
	

}
