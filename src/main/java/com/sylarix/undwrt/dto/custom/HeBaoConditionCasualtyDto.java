/*
 * Holds casualty underwriting conditions as a serializable set of day counts, fee and cost rates,
 * age and amount limits, PML and surcharge figures. Only allowTempSplit is right-trimmed when set;
 * the other setters store their arguments unchanged and every getter returns the field directly.
 * All numeric fields start at zero and the string at empty, so an unset value reads as zero or
 * empty.
 */
package com.sylarix.undwrt.dto.custom;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class HeBaoConditionCasualtyDto implements Serializable {

	/**
	 * Derived from the class name hash, so a rename or package move breaks deserialization of
	 * older instances.
	 */
	private static final long serialVersionUID = HeBaoConditionCasualtyDto.class
			.getName().hashCode();

	/**
	 * 折扣
	 */
	private double disCount = 0.0D;

	/**
	 * 直保天数
	 */
	private int directDay = 0;

	/**
	 * 临保天数
	 */
	private int agentDay = 0;
	
	/**
	 * 渠道成本
	 */
	private double midcost = 0.0D;
	
	/**
	 * 手续费比例
	 */
	private double workFeeProportion = 0.0D;
	
	/**
	 * 管住费比例
	 */
	private double manageFeeProportion = 0.0D;
	
	/**
	 * 允许临分
	 */
	private String allowTempSplit = "";
	
	/**
	 * 临保允许时长
	 */
	private int allowPolicyDay = 0;
	
	/**
	 * 承保年龄
	 */
	private int ageScope = 0;
	
	/**
	 * 单个被保人最大保额倍数限制
	 */
	private double unitSum = 0.0D;
	
	/**
	 * 保险金额
	 */
	private double sumAmount = 0.0D;
	
	/**
	 * PML
	 */
	private double dbPML = 0.0D;
	
	/**
	 * 加费
	 */
	private double addSelfPrimium = 0.0D;
	
	/**
	 * 加额
	 */
	private double addSelfAmount = 0.0D;
	
	/**
	 * 手续费比例
	 */
	private double expenseFeeRate = 0.0D;
	
	
	public HeBaoConditionCasualtyDto() {
	}

	public void setDirectDay(int DirectDay) {
		this.directDay = DirectDay;
	}

	public int getDirectDay() {
		return this.directDay;
	}
	
	public void setDisCount(double DisCount) {
		this.disCount = DisCount;
	}

	public double getDisCount() {
		return this.disCount;
	}

	public void setAgentDay(int AgentDay) {
		this.agentDay = AgentDay;
	}

	public int getAgentDay() {
		return this.agentDay;
	}
	
	public void setWorkFeeProportion(double WorkFeeProportion) {
		this.workFeeProportion = WorkFeeProportion;
	}

	public double getWorkFeeProportion() {
		return this.workFeeProportion;
	}
	
	public void setManageFeeProportion(double ManageFeeProportion) {
		this.manageFeeProportion = ManageFeeProportion;
	}

	public double getManageFeeProportion() {
		return this.manageFeeProportion;
	}
	
	
	public void setAllowTempSplit(String AllowTempSplit) {
		// Right-trims so a flag with trailing padding matches its unpadded form.
		this.allowTempSplit = StringUtils.rightTrim(AllowTempSplit);
	}

	public String getAllowTempSplit() {
		return this.allowTempSplit;
	}
	
	public void setAllowPolicyDay(int AllowPolicyDay) {
		this.allowPolicyDay = AllowPolicyDay;
	}

	public int getAllowPolicyDay() {
		return this.allowPolicyDay;
	}
	
	
	/**
	 * Stored without range checking; zero doubles as the unset value.
	 */
	public void setAgeScope(int AgeScope) {
		this.ageScope = AgeScope;
	}

	public int getAgeScope() {
		return this.ageScope;
	}
	
	
	public void setUnitSum(double UnitSum) {
		this.unitSum = UnitSum;
	}

	public double getUnitSum() {
		return this.unitSum;
	}
	
	public void setSumAmount(double SumAmount) {
		this.sumAmount = SumAmount;
	}

	public double getSumAmount() {
		return this.sumAmount;
	}
	
	public void setMidcost(double Midcost) {
		this.midcost = Midcost;
	}

	public double getMidcost() {
		return this.midcost;
	}

	/**
	 * The accessor pair is named PML while the field is dbPML; because the first two letters are
	 * capitals, JavaBeans introspection reports the property as PML, not pML.
	 */
	public void setPML(double PML) {
		this.dbPML = PML;
	}

	public double getPML() {
		return this.dbPML;
	}
	
	/**
	 * 加费AddSelfPrimium
	 */
	public void setAddSelfPrimium(double addSelfPrimium) {
		// Surcharge and extra amount are stored independently of sumAmount; nothing here adds them
		// together.
		this.addSelfPrimium = addSelfPrimium;
	}

	/**
	 * 加费AddSelfPrimium
	 */
	public double getAddSelfPrimium() {
		return this.addSelfPrimium;
	}


	/**
	 * 加额AddSelfAmount
	 */
	public void setAddSelfAmount(double addSelfAmount) {
		this.addSelfAmount = addSelfAmount;
	}

	/**
	 * 加额AddSelfAmount
	 */
	public double getAddSelfAmount() {
		return this.addSelfAmount;
	}

	/**
	 * Separate from workFeeProportion; the two fee rates never update each other.
	 */
	public void setExpenseFeeRate(double ExpenseFeeRate) {
		this.expenseFeeRate = ExpenseFeeRate;
	}

	public double getExpenseFeeRate() {
		return this.expenseFeeRate;
	}

}
