/*
 * Carries the five string fields of a response head. Every field starts as an empty string, so a
 * getter returns "" rather than null until its setter runs. Every setter stores what
 * StringUtils.rightTrim returns for its argument instead of the argument itself, and the getters
 * return the stored value unchanged.
 */
package com.sylarix.claimjq.compe.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * 
 *<p/>外网索赔权限验证：封装用户信息表（Claim）[集合0]  <br>
 * base对象类
 * 
 * 
 */
public class CIJQCompeRes_HeadDtoBase implements Serializable {
	
	// ------------------------Class attributes------------------------------
	
	private static final long serialVersionUID = 1L;
	

	// ------------------------Instance attributes---------------------------
	
	
	private   String     claimID="";
	
	
	private   String     requestType="";
	
	
	private   String     responseCode="";
	
	
	private   String     errorCode="";
	
	
	private   String     errorMessage="";
	


	//----------------------------Getters and Setters-----------------------------

	
	public    void setClaimID(String claimID){
		// What getClaimID later returns depends on StringUtils.rightTrim for the given argument,
		// including a null argument; the getter adds nothing on the way out.
		this.claimID=StringUtils.rightTrim(claimID);
	}
	
	public    String getClaimID(){
		return claimID;
	}
	

	
	public    void setRequestType(String requestType){
		this.requestType=StringUtils.rightTrim(requestType);
	}
	
	public    String getRequestType(){
		return requestType;
	}
	

	
	public    void setResponseCode(String responseCode){
		this.responseCode=StringUtils.rightTrim(responseCode);
	}
	
	public    String getResponseCode(){
		return responseCode;
	}
	

	
	public    void setErrorCode(String errorCode){
		this.errorCode=StringUtils.rightTrim(errorCode);
	}
	
	public    String getErrorCode(){
		return errorCode;
	}
	

	
	public    void setErrorMessage(String errorMessage){
		this.errorMessage=StringUtils.rightTrim(errorMessage);
	}
	
	public    String getErrorMessage(){
		return errorMessage;
	}
	

}
