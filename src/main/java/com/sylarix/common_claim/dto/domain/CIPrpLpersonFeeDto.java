/*
 * Serializable holder for one person-related fee entry: a fee type, an amount kept in
 * underDefLoss, a loss amount, and the int numbers serialNo and praentSerialNo, both starting at
 * 0. Only setFeeType changes its input before storing; every other setter keeps the argument as
 * given.
 */
package com.sylarix.common_claim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class CIPrpLpersonFeeDto implements Serializable
{
	  private static final long serialVersionUID = 1L;
	  private String  feeType          ="";     //费用类型，该机构中文 
	  private String  underDefLoss    ="";          //定损金额，浮点型，
	  private int serialNo = 0;
	  private int praentSerialNo = 0;
	  private String lossAmount = "";//损失金额
	  
	  public int getSerialNo(){
	    return serialNo;
	  }

	  public void setSerialNo(int serialNo){
	    this.serialNo = serialNo;
	  }

	  public int getPraentSerialNo(){
	    return praentSerialNo;
	  }

	  public void setPraentSerialNo(int praentSerialNo){
	    this.praentSerialNo = praentSerialNo;
	  }
	  
	  /**
	   * Keeps the result of StringUtils.rightTrim rather than the raw argument, so getFeeType
	   * returns that result.
	   */
	  public void setFeeType(String feeType){
	    this.feeType = StringUtils.rightTrim(feeType);
	  }

	  public String getFeeType(){
	    return feeType;
	  }

	  public void setUnderDefLoss(String UnderDefLoss){
	    this.underDefLoss = UnderDefLoss;
	  }

	  public String getUnderDefLoss(){
	    return underDefLoss;
	  }

	/**
	 * @return the lossAmount
	 */
	public String getLossAmount() {
		return lossAmount;
	}

	/**
	 * @param lossAmount the lossAmount to set
	 */
	public void setLossAmount(String lossAmount) {
		this.lossAmount = lossAmount;
	}
}
