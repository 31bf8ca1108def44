/*
 * Holds one car claim's amounts by claim type, an overall total, a currency, a follow-up operation
 * and an actual-payment flag as plain mutable fields. Nothing is computed here: each getter
 * returns the last value set, or the field's empty-string or zero default if its setter was never
 * called.
 */
package com.sylarix.undwrt.dto.custom;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class HePeiConditionCarDto implements Serializable {

	/**
	 * The UID is the hash of the fully qualified class name, so renaming the class or moving its
	 * package changes it, and instances serialized before that change will no longer deserialize.
	 */
	private static final long serialVersionUID = HePeiConditionCarDto.class.getName().hashCode();

	private String currency = "";	// 币别
	private double manDamageClaim = 0;	// 人伤赔款
	private double manDamagePrepareClaim = 0;	// 人伤预赔款
	private double chargeAmount = 0;	// 垫付赔款
	private double specialClaim = 0;	// 施救费
	/**
	 * No code here adds the component amounts into this field. Callers must set it themselves, and
	 * it keeps its last set value if a component changes afterwards.
	 */
	private double allIndemnitySum = 0;	// 总赔款(各赔款相加)
	private double carIndemnitySum = 0;	// 车损赔付
	private double stealIndemnitySum = 0;	// 盗抢赔付
	private double self_ignie = 0;	// 自燃赔付
	
	private String backOperation = "";	// 后续操作
	private int realPayFlag = 0;	// 是否实赔件
	private double unPayClaim = 0;	// 不予理算通知书

	public void setCurrency(String currency){
		// Only currency is passed through StringUtils.rightTrim before it is stored. The other
		// setters, setBackOperation included, keep their argument exactly as given.
		this.currency=StringUtils.rightTrim(currency);
	}	
	public String getCurrency(){
		return this.currency;
	}	


	public void setManDamageClaim(double manDamageClaim){
		this.manDamageClaim=manDamageClaim;
	}	
	public double getManDamageClaim(){
		return this.manDamageClaim;
	}	


	public void setManDamagePrepareClaim(double manDamagePrepareClaim){
		this.manDamagePrepareClaim=manDamagePrepareClaim;
	}	
	public double getManDamagePrepareClaim(){
		return this.manDamagePrepareClaim;
	}	


	public void setChargeAmount(double chargeAmount){
		this.chargeAmount=chargeAmount;
	}	
	public double getChargeAmount(){
		return this.chargeAmount;
	}	


	public void setSpecialClaim(double specialClaim){
		this.specialClaim=specialClaim;
	}	
	public double getSpecialClaim(){
		return this.specialClaim;
	}	


	public void setAllIndemnitySum(double allIndemnitySum){
		this.allIndemnitySum=allIndemnitySum;
	}	
	public double getAllIndemnitySum(){
		return this.allIndemnitySum;
	}	


	public void setCarIndemnitySum(double carIndemnitySum){
		this.carIndemnitySum=carIndemnitySum;
	}	
	public double getCarIndemnitySum(){
		return this.carIndemnitySum;
	}	


	public void setStealIndemnitySum(double stealIndemnitySum){
		this.stealIndemnitySum=stealIndemnitySum;
	}	
	public double getStealIndemnitySum(){
		return this.stealIndemnitySum;
	}


	public void setSelf_ignie(double self_ignie){
		this.self_ignie=self_ignie;
	}	
	public double getSelf_ignie(){
		return this.self_ignie;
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

	public void setUnPayClaim(double unPayClaim){
		this.unPayClaim=unPayClaim;
	}	
	public double getUnPayClaim(){
		return this.unPayClaim;
	}	
}
