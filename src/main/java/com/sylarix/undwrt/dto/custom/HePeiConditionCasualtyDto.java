/*
 * Holds a casualty claim's currency, three separately set claim amounts and an actual-payment flag
 * as plain mutable fields with empty-string and zero defaults. It has no total field, and no value
 * is derived from the others.
 */
package com.sylarix.undwrt.dto.custom;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class HePeiConditionCasualtyDto implements Serializable {

	/**
	 * Derived from the class name, so a rename or package move breaks deserialization of data
	 * serialized earlier.
	 */
	private static final long serialVersionUID = HePeiConditionCasualtyDto.class.getName().hashCode();

	private String currency = "";	//币别
	private double commonAmount = 0;	// 一般赔款
	private double protocolAmount = 0;	// 代位求偿赔款
	private double dutyAmount = 0;	// 事故责任赔款
	
	private int realPayFlag = 0;	//是否实赔件

	public void setCurrency(String currency){
		// Only currency goes through StringUtils.rightTrim; the amounts and the flag are stored as
		// given.
		this.currency=StringUtils.rightTrim(currency);
	}	
	public String getCurrency(){
		return this.currency;
	}	


	public void setCommonAmount(double commonAmount){
		this.commonAmount=commonAmount;
	}	
	public double getCommonAmount(){
		return this.commonAmount;
	}	


	public void setProtocolAmount(double protocolAmount){
		this.protocolAmount=protocolAmount;
	}	
	public double getProtocolAmount(){
		return this.protocolAmount;
	}	


	public void setDutyAmount(double dutyAmount){
		this.dutyAmount=dutyAmount;
	}	
	public double getDutyAmount(){
		return this.dutyAmount;
	}	
	
	public void setRealPayFlag(int realPayFlag){
		this.realPayFlag=realPayFlag;
	}	
	public int getRealPayFlag(){
		return this.realPayFlag;
	}	
}
