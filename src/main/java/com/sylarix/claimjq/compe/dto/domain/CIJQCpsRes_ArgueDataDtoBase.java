/*
 * Holds one dispute entry: a claim id, an int serialNo, a company id, a reason string and a
 * dispute time. The three strings start as "" and are stored through StringUtils.rightTrim.
 * serialNo starts at 0, and disputeTime starts as a DateTime built with the object.
 */
package com.sylarix.claimjq.compe.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * 
 *<p/>外网索赔权限验证及数据查询共享：封装争议数据信息表（ArgueData）[集合3]  <br>
 * base对象类
 * 
 */
public class CIJQCpsRes_ArgueDataDtoBase implements Serializable {
	
	// ------------------------Class attributes------------------------------
	
	private static final long serialVersionUID = 1L;

	// ------------------------Instance attributes---------------------------
	
	
	private   String     claimID="";
	
	
	private   int     serialNo=0;
	
	
	private   String     companyId="";
	
	
	private   String     reason="";
	
	/**
	 * 争议创建时间
	 */
	private   DateTime     disputeTime=new DateTime();
	
	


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
	

	
	public    void setCompanyId(String companyId){
		this.companyId=StringUtils.rightTrim(companyId);
	}
	
	public    String getCompanyId(){
		return companyId;
	}
	

	
	public    void setReason(String reason){
		this.reason=StringUtils.rightTrim(reason);
	}
	
	public    String getReason(){
		return reason;
	}

	/**
	 * Set the disputeTime
	 */
	public void setDisputeTime(DateTime disputeTime) {
		// Stores the same reference, with no trimming or copy, so later changes to that DateTime
		// object show through this entry; a null argument is kept as null, replacing the instance
		// built at construction.
		this.disputeTime = disputeTime;
	}

	/**
	 * 
	 * @return Get the disputeTime
	 */
	public DateTime getDisputeTime() {
		return disputeTime;
	}
	


}
