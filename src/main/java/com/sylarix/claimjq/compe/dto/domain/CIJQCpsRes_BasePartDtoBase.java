/*
 * Holds the base-part data of one claim: a claim id, a driver name, a certificate type and code, a
 * licence number and a licence date. The five strings start as "" and are stored through
 * StringUtils.rightTrim. The date starts as a DateTime built when the object is created, and its
 * setter stores the given reference as is.
 */
package com.sylarix.claimjq.compe.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * 
 *<p/>外网索赔权限验证及数据查询共享：封装基本信息表（BasePart）[集合1]  <br>
 * base对象类
 * 
 * 
 */
public class CIJQCpsRes_BasePartDtoBase implements Serializable {
	
	// ------------------------Class attributes------------------------------
	
	private static final long serialVersionUID = 1L;
	
	// ------------------------Instance attributes---------------------------
	
	
	private   String     claimID="";
	
	
	private   String     driverName="";
	
	
	private   String     certiType="";
	
	
	private   String     certiCode="";
	
	
	private   String     licenseNo="";
	
	
	/**
	 * Each instance gets its own DateTime at construction, so two instances share this field only
	 * if a caller passes the same object to both setters.
	 */
	private   DateTime     licenseEffecturalDate=new DateTime();
	
	


	//----------------------------Getters and Setters-----------------------------

	
	public    void setClaimID(String claimID){
		this.claimID=StringUtils.rightTrim(claimID);
	}
	
	public    String getClaimID(){
		return claimID;
	}
	

	
	public    void setDriverName(String driverName){
		this.driverName=StringUtils.rightTrim(driverName);
	}
	
	public    String getDriverName(){
		return driverName;
	}
	

	
	public    void setCertiType(String certiType){
		this.certiType=StringUtils.rightTrim(certiType);
	}
	
	public    String getCertiType(){
		return certiType;
	}
	

	
	public    void setCertiCode(String certiCode){
		this.certiCode=StringUtils.rightTrim(certiCode);
	}
	
	public    String getCertiCode(){
		return certiCode;
	}
	

	
	public    void setLicenseNo(String licenseNo){
		this.licenseNo=StringUtils.rightTrim(licenseNo);
	}
	
	public    String getLicenseNo(){
		return licenseNo;
	}
	

	
	/**
	 * No trim or null check here, unlike the string setters; null replaces the default DateTime,
	 * and getLicenseEffecturalDate then returns null.
	 */
	public    void setLicenseEffecturalDate(DateTime licenseEffecturalDate){
		this.licenseEffecturalDate=licenseEffecturalDate;
	}
	
	public    DateTime getLicenseEffecturalDate(){
		return licenseEffecturalDate;
	}
	

}
