/*
 * Holds one berecovery entry: a claim id, an int serialNo, a company, a report number and a
 * status. Field types and defaults match the recovery entry class, but the names carry a
 * berecovery prefix. Code that calls accessors by name therefore cannot treat the two classes as
 * interchangeable.
 */
package com.sylarix.claimjq.compe.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * 
 *<p/>外网索赔权限验证及数据查询共享：封装被追偿数据信息表（RecoverData）[集合3]  <br>
 * base对象类
 * 
 * 
 */
public class CIJQCpsRes_BerecoverDataDtoBase implements Serializable {
	
	// ------------------------Class attributes------------------------------
	
	private static final long serialVersionUID = 1L;
	

	// ------------------------Instance attributes---------------------------
	
	
	private   String     claimID="";
	
	
	/**
	 * Defaults to 0 and is stored unchecked; the strings in this class default to "" and go
	 * through StringUtils.rightTrim in their setters.
	 */
	private   int     serialNo=0;
	
	
	private   String     berecoveryCom="";
	
	
	private   String     berecoveryReportNo="";
	
	
	private   String     status="";
	
	


	//----------------------------Getters and Setters-----------------------------

	
	public    void setClaimID(String claimID){
		this.claimID=StringUtils.rightTrim(claimID);
	}
	
	public    String getClaimID(){
		return claimID;
	}
	

	
	public    void setSerialNo(int serialNo){
		this.serialNo=serialNo;
	}
	
	public    int getSerialNo(){
		return serialNo;
	}
	

	
	public    void setBerecoveryCom(String berecoveryCom){
		this.berecoveryCom=StringUtils.rightTrim(berecoveryCom);
	}
	
	public    String getBerecoveryCom(){
		return berecoveryCom;
	}
	

	
	public    void setBerecoveryReportNo(String berecoveryReportNo){
		this.berecoveryReportNo=StringUtils.rightTrim(berecoveryReportNo);
	}
	
	public    String getBerecoveryReportNo(){
		return berecoveryReportNo;
	}
	

	
	public    void setStatus(String status){
		this.status=StringUtils.rightTrim(status);
	}
	
	public    String getStatus(){
		return status;
	}
	

}
