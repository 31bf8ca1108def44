/*
 * Carries the claim and premium adjustment details of one risk item as six private String fields.
 * They are set and read only through getters and setters, and the class has no logic. The fixed
 * serialVersionUID keeps the serialized form's identifier stable.
 */
package com.sylarix.mobile.ui.android.dto;

import java.io.Serializable;

/**
 * @Description: 保单险别
 */
public class CIRiskitemDto    implements Serializable{

    /**序列化**/
    private static final long serialVersionUID = 1L;
    
    /**询价单号**/
    private String demandNo;
     
    /**理赔因素调整值**/
    private String claimAdjustValue;
    
    /**理赔因素原因**/
    private String claimAdjustReason;
    
    /**非理赔因素原因**/ 
    private String noClaimAdjustReason;
    
    /**纯风险保费**/ 
    private String pureRiskPremium;
    
    /**纯风险保费类型**/
    private String pureRiskPremiumType;
    
	/**
	 * 询价单号
	 */
	public String getDemandNo() {
		return demandNo;
	}
	/**
	 * No field has an initializer, so each getter returns null until its setter is called.
	 */
	public void setDemandNo(String demandNo) {
		this.demandNo = demandNo;
	}
	/**
	 * 理赔因素原因
	 */
	public String getClaimAdjustReason() {
		return claimAdjustReason;
	}
	public void setClaimAdjustReason(String claimAdjustReason) {
		this.claimAdjustReason = claimAdjustReason;
	}
	/**
	 * 非理赔因素原因
	 */
	public String getNoClaimAdjustReason() {
		return noClaimAdjustReason;
	}
	public void setNoClaimAdjustReason(String noClaimAdjustReason) {
		this.noClaimAdjustReason = noClaimAdjustReason;
	}
	/**
	 * 纯风险保费
	 */
	public String getPureRiskPremium() {
		// The premium is kept as text; nothing here parses it or checks that it is a number, so
		// callers must convert it themselves.
		return pureRiskPremium;
	}
	public void setPureRiskPremium(String pureRiskPremium) {
		this.pureRiskPremium = pureRiskPremium;
	}
	/**
	 * 纯风险保费类型
	 */
	public String getPureRiskPremiumType() {
		return pureRiskPremiumType;
	}
	public void setPureRiskPremiumType(String pureRiskPremiumType) {
		this.pureRiskPremiumType = pureRiskPremiumType;
	}
	/**
	 * 理赔因素调整值
	 * return claimAdjustValue
	 */
	public String getClaimAdjustValue() {
		// claimAdjustValue is likewise a plain String, with no range or format check.
		return claimAdjustValue;
	}
	public void setClaimAdjustValue(String claimAdjustValue) {
		this.claimAdjustValue = claimAdjustValue;
	}


}
