/*
 * Pairs a policy number with an older policy number, a renewal DateTime and a flag in one
 * serializable bean. Text goes through StringUtils.rightTrim on set, and oldPolicyNo also on get.
 */
package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class PrpDrenewalTraceDtoBase implements Serializable {
	private static final long serialVersionUID = PrpDrenewalTraceDtoBase.class.getName()
			.hashCode();
	/**
	 * 保单号
	 */
	private String policyNo = "";

	/**
	 * 原保单号
	 */
	private String oldPolicyNo = "";

	/**
	 * 续保日期
	 */
	private DateTime renewalDate = new DateTime();

	/**
	 * 标示
	 */
	private String flag = "";
	
    public PrpDrenewalTraceDtoBase(){
    }
	
	public void setPolicyNo(String tmpPolicyNo){
		this.policyNo = StringUtils.rightTrim(tmpPolicyNo);
	}
	
	public String getPolicyNo(){
		return this.policyNo;	
	}
	
	public void setFlag(String tmpFlag){
		this.flag = StringUtils.rightTrim(tmpFlag);
	}
	
	public String getFlag(){
		return this.flag;	
	}
	
	public String getOldPolicyNo() {
		// Trims on read as well as on write, so the result is rightTrim applied twice to what the
		// setter received.
		return StringUtils.rightTrim(this.oldPolicyNo);
	}
	
	public void setOldPolicyNo(String tmpOldPolicyNo) {
		this.oldPolicyNo = StringUtils.rightTrim(tmpOldPolicyNo);
	}
	
	public DateTime getRenewalDate(){
		return this.renewalDate;	
	}
	
	public void setRenewalDate(DateTime tmpRenewalDate){
		// Keeps the passed reference itself, with no copy and no null check; until called, the
		// field holds a DateTime built when the bean was constructed.
		this.renewalDate = tmpRenewalDate;
	}
}
