/*
 * Holds three claim-level amounts, an inspection fee, a follow-up operation and an actual-payment
 * flag as plain mutable fields. Unlike the car and casualty holders it has no currency field, and
 * no setter trims, checks or derives any value.
 */
package com.sylarix.undwrt.dto.custom;

import java.io.Serializable;

public class HePeiConditionDto implements Serializable {

	/**
	 * Tied to the hash of the class name, so renaming or moving the class changes it and older
	 * serialized forms stop matching.
	 */
	private static final long serialVersionUID = HePeiConditionDto.class.getName().hashCode();

	private double hepeiAmount = 0;	// 核赔金额
	private double prepareAmount = 0;	// 预赔金额
	private double payAmount = 0;	// 赔款金额
	
	private String backOperation = "";	// 后续操作
	private int realPayFlag = 0;		// 是否实赔件
	
	private double checkFee = 0;	// 查勘费

	
	public void setHepeiAmount(double hepeiAmount){
		this.hepeiAmount=hepeiAmount;
	}	
	public double getHepeiAmount(){
		return this.hepeiAmount;
	}	


	public void setPrepareAmount(double prepareAmount){
		this.prepareAmount=prepareAmount;
	}	
	public double getPrepareAmount(){
		return this.prepareAmount;
	}	


	public void setPayAmount(double payAmount){
		this.payAmount=payAmount;
	}	
	public double getPayAmount(){
		return this.payAmount;
	}	

	public void setBackOperation(String backOperation){
		this.backOperation=backOperation;
	}	
	public String getBackOperation(){
		return this.backOperation;
	}	
	
	
	public void setRealPayFlag(int realPayFlag){
		this.realPayFlag=realPayFlag;
	}	
	public int getRealPayFlag(){
		return this.realPayFlag;
	}
	
	public void setCheckFee(double checkFee){
		this.checkFee=checkFee;
	}	
	public double getCheckFee(){
		return this.checkFee;
	}	
}
