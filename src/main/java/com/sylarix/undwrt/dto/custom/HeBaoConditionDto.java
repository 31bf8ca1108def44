/*
 * Holds underwriting conditions as a serializable set of values: day counts, fee and cost rates,
 * surcharges, flags, sum insured, several liability limits, an age and two parallel groups of
 * limits marked 1506A and 1506B. Five string fields pass through StringUtils.rightTrim when set;
 * every numeric setter stores its argument unchanged and each getter returns the field directly.
 * No setter reads or adjusts another field, so values may be filled in any order and nothing
 * checks one limit against another. Numbers default to zero and strings to empty.
 */
package com.sylarix.undwrt.dto.custom;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class HeBaoConditionDto implements Serializable {

	/**
	 * Based on the class name hash; renaming or moving the class changes it and breaks reading
	 * older serialized copies.
	 */
	private static final long serialVersionUID = HeBaoConditionDto.class
			.getName().hashCode();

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
	 * 手续费比例1-3
	 */
	private double workFeeProportion13 = 0.0D;
	
	/**
	 * 手续费比例2
	 */
	private double workFeeProportion2 = 0.0D;

	/**
	 * 管住费比例
	 */
	private double manageFeeProportion = 0.0D;

	/**
	 * 分单分险
	 */
	private String splitRiskUnit = "";

	/**
	 * 加费
	 */
	private double addSelfPrimium = 0.0D;

	/**
	 * 加额
	 */
	private double addSelfAmount = 0.0D;

	/**
	 * 允许临分
	 */
	private String allowTempSplit = "";

	/**
	 * 允许联合承保
	 */
	private String unitInsure = "";

	/**
	 * 临保/转保
	 */
	private String tempPolicy = "";

	/**
	 * 临保允许时长
	 */
	private int allowPolicyDay = 0;

	/**
	 * 保险金额
	 */
	private double sumAmount = 0.0D;

	/**
	 * 单次事故责任限额
	 */
	private double oneAccLimitAmount = 0.0D;

	/**
	 * 累计责任限额
	 */
	private double sumLimitAmount = 0.0D;

	/**
	 * 最高责任限额
	 */
	private double oneLimitAmount = 0.0D;

	/**
	 * 人身意外承保年龄
	 */
	private int shipAge = 0;

	/**
	 * 准备协议
	 */
	private String prepareProtocol = "";

	// 1506A
	/**-------------------------------1506A--------------------------------- */

	/**
	 * 每次事故累计责任限额
	 */
	private double limitAmountSum1506A = 0.0D;
	
	/**
	 * 单人每次事故责任限额
	 */
	private double limitAmountAcc1506A = 0.0D;

	/**
	 * 行李每次事故责任限额
	 */
	private double limitAmountMan1506A = 0.0D;

	// 1506B
	/**-------------------------------1506B--------------------------------- */
	/**
	 * 每次事故累计责任限额
	 */
	private double limitAmountSum1506B = 0.0D;
	
	/**
	 * 单人每次事故责任限额
	 */
	private double limitAmountAcc1506B = 0.0D;

	/**
	 * 行李每次事故责任限额
	 */
	private double limitAmountMan1506B = 0.0D;

	/**
	 * 手续费比例
	 */
	private double expenseFeeRate = 0.0D;


	/**
	 * All fields keep their declared defaults, so a fresh instance reports zero limits and empty
	 * flags until the setters run.
	 */
	public HeBaoConditionDto() {
	}

	/**
	 * 直保天数DirectDay
	 */
	public void setDirectDay(int DirectDay) {
		this.directDay = DirectDay;
	}

	/**
	 * 直保天数DirectDay
	 */
	public int getDirectDay() {
		return this.directDay;
	}

	/**
	 * 临保天数AgentDay
	 */
	public void setAgentDay(int AgentDay) {
		this.agentDay = AgentDay;
	}

	/**
	 * 临保天数AgentDay
	 */
	public int getAgentDay() {
		return this.agentDay;
	}

	/**
	 * 渠道成本Midcost
	 */
	public void setMidcost(double Midcost) {
		this.midcost = Midcost;
	}

	/**
	 * 渠道成本Midcost
	 */
	public double getMidcost() {
		return this.midcost;
	}

	/**
	 * 手续费比例WorkFeeProportion13
	 */
	public void setWorkFeeProportion13(double WorkFeeProportion13) {
		// workFeeProportion13 and workFeeProportion2 are distinct rates; setting one leaves the
		// other at its previous value, zero if never set.
		this.workFeeProportion13 = WorkFeeProportion13;
	}

	/**
	 * 手续费比例WorkFeeProportion13
	 */
	public double getWorkFeeProportion13() {
		return this.workFeeProportion13;
	}
	
	/**
	 * 手续费比例WorkFeeProportion2
	 */
	public void setWorkFeeProportion2(double WorkFeeProportion2) {
		// Also independent of expenseFeeRate, a third fee rate further down.
		this.workFeeProportion2 = WorkFeeProportion2;
	}

	/**
	 * 手续费比例WorkFeeProportion2
	 */
	public double getWorkFeeProportion2() {
		return this.workFeeProportion2;
	}

	/**
	 * 管住费比例ManageFeeProportion
	 */
	public void setManageFeeProportion(double ManageFeeProportion) {
		this.manageFeeProportion = ManageFeeProportion;
	}

	/**
	 * 管住费比例ManageFeeProportion
	 */
	public double getManageFeeProportion() {
		return this.manageFeeProportion;
	}

	/**
	 * 分单分险SplitRiskUnit
	 */
	public void setSplitRiskUnit(String SplitRiskUnit) {
		// Right-trimmed, as are allowTempSplit, unitInsure, tempPolicy and prepareProtocol, so
		// trailing padding does not affect later string comparisons; for example "1  " is stored
		// as "1".
		this.splitRiskUnit = StringUtils.rightTrim(SplitRiskUnit);
	}

	/**
	 * 分单分险SplitRiskUnit
	 */
	public String getSplitRiskUnit() {
		return this.splitRiskUnit;
	}

	/**
	 * 加费AddSelfPrimium
	 */
	public void setAddSelfPrimium(double AddSelfPrimium) {
		// Surcharge kept apart from sumAmount; nothing here adds it in.
		this.addSelfPrimium = AddSelfPrimium;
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
	public void setAddSelfAmount(double AddSelfAmount) {
		this.addSelfAmount = AddSelfAmount;
	}

	/**
	 * 加额AddSelfAmount
	 */
	public double getAddSelfAmount() {
		return this.addSelfAmount;
	}

	/**
	 * 允许临分AllowTempSplit
	 */
	public void setAllowTempSplit(String AllowTempSplit) {
		this.allowTempSplit = StringUtils.rightTrim(AllowTempSplit);
	}

	/**
	 * 允许临分AllowTempSplit
	 */
	public String getAllowTempSplit() {
		return this.allowTempSplit;
	}

	/**
	 * 允许联合承保UnitInsure
	 */
	public void setUnitInsure(String UnitInsure) {
		this.unitInsure = StringUtils.rightTrim(UnitInsure);
	}

	/**
	 * 允许联合承保UnitInsure
	 */
	public String getUnitInsure() {
		return this.unitInsure;
	}


	/**
	 * 临保/转保TempPolicy
	 */
	public void setTempPolicy(String TempPolicy) {
		// Right-trimmed like the other flags; the value is kept as free text, with no check
		// against a fixed set of codes.
		this.tempPolicy = StringUtils.rightTrim(TempPolicy);
	}

	/**
	 * 临保/转保TempPolicy
	 */
	public String getTempPolicy() {
		return this.tempPolicy;
	}

	/**
	 * 临保允许时长AllowPolicyDay
	 */
	public void setAllowPolicyDay(int AllowPolicyDay) {
		// Held as an int day count alongside agentDay; the two are not compared here.
		this.allowPolicyDay = AllowPolicyDay;
	}

	/**
	 * 临保允许时长AllowPolicyDay
	 */
	public int getAllowPolicyDay() {
		return this.allowPolicyDay;
	}

	/**
	 * 保险金额SumAmount
	 */
	public void setSumAmount(double SumAmount) {
		this.sumAmount = SumAmount;
	}

	/**
	 * 保险金额SumAmount
	 */
	public double getSumAmount() {
		return this.sumAmount;
	}

	/**
	 * 单次事故责任限额OneAccLimitAmount
	 */
	public void setOneAccLimitAmount(double OneAccLimitAmount) {
		// The three general limits (per accident, aggregate, maximum) are independent fields; a
		// per-accident limit above the aggregate is stored without complaint.
		this.oneAccLimitAmount = OneAccLimitAmount;
	}

	/**
	 * 单次事故责任限额OneAccLimitAmount
	 */
	public double getOneAccLimitAmount() {
		return this.oneAccLimitAmount;
	}

	/**
	 * 累计责任限额SumLimitAmount
	 */
	public void setSumLimitAmount(double SumLimitAmount) {
		this.sumLimitAmount = SumLimitAmount;
	}

	/**
	 * 累计责任限额SumLimitAmount
	 */
	public double getSumLimitAmount() {
		return this.sumLimitAmount;
	}

	/**
	 * 最高责任限额OneLimitAmount
	 */
	public void setOneLimitAmount(double OneLimitAmount) {
		this.oneLimitAmount = OneLimitAmount;
	}

	/**
	 * 最高责任限额OneLimitAmount
	 */
	public double getOneLimitAmount() {
		return this.oneLimitAmount;
	}

	/**
	 * 人身意外承保年龄ShipAge
	 */
	public void setShipAge(int ShipAge) {
		// Unchecked int; zero is both the default and a storable value.
		this.shipAge = ShipAge;
	}

	/**
	 * 人身意外承保年龄ShipAge
	 */
	public int getShipAge() {
		return this.shipAge;
	}

	
	/**
	 * 准备协议PrepareProtocol
	 */
	public void setPrepareProtocol(String PrepareProtocol) {
		this.prepareProtocol = StringUtils.rightTrim(PrepareProtocol);
	}

	/**
	 * 准备协议PrepareProtocol
	 */
	public String getPrepareProtocol() {
		return this.prepareProtocol;
	}

	
	// 1506A
	/**
	 * 每次事故累计责任限额LimitAmountSum1506A
	 */
	public void setLimitAmountSum1506A(double LimitAmountSum1506A) {
		// The 1506A group mirrors the 1506B group field for field; values set here are not copied
		// to the B fields or to the general limits above.
		this.limitAmountSum1506A = LimitAmountSum1506A;
	}
	/**
	 * Returns the per-accident aggregate for group 1506A, zero if unset.
	 */
	public double getLimitAmountSum1506A() {
		return this.limitAmountSum1506A;
	}
	
	/**
	 * 单人每次事故责任限额LimitAmountAcc1506A
	 */
	public void setLimitAmountAcc1506A(double LimitAmountAcc1506A) {
		// Per-person limit for 1506A, not compared with the aggregate above it.
		this.limitAmountAcc1506A = LimitAmountAcc1506A;
	}
	public double getLimitAmountAcc1506A() {
		return this.limitAmountAcc1506A;
	}
	
	/**
	 * 行李每次事故责任限额LimitAmountMan1506A
	 */
	public void setLimitAmountMan1506A(double LimitAmountMan1506A) {
		this.limitAmountMan1506A = LimitAmountMan1506A;
	}

	/**
	 * 行李每次事故责任限额LimitAmountMan1506A
	 */
	public double getLimitAmountMan1506A() {
		return this.limitAmountMan1506A;
	}
	
	// 1506B
	/**
	 * 每次事故累计责任限额LimitAmountSum1506B
	 */
	public void setLimitAmountSum1506B(double LimitAmountSum1506B) {
		// Start of the 1506B group; same three limits as 1506A, stored separately so the two
		// groups can differ.
		this.limitAmountSum1506B = LimitAmountSum1506B;
	}
	/**
	 * Zero until setLimitAmountSum1506B runs.
	 */
	public double getLimitAmountSum1506B() {
		return this.limitAmountSum1506B;
	}
	
	/**
	 * 单人每次事故责任限额LimitAmountAcc1506B
	 */
	public void setLimitAmountAcc1506B(double LimitAmountAcc1506B) {
		this.limitAmountAcc1506B = LimitAmountAcc1506B;
	}
	/**
	 * Reads only the B per-person field; the A field of the same meaning is untouched.
	 */
	public double getLimitAmountAcc1506B() {
		return this.limitAmountAcc1506B;
	}
	
	/**
	 * 行李每次事故责任限额LimitAmountMan1506B
	 */
	public void setLimitAmountMan1506B(double LimitAmountMan1506B) {
		// Baggage limit for 1506B, distinct from limitAmountMan1506A.
		this.limitAmountMan1506B = LimitAmountMan1506B;
	}

	/**
	 * 行李每次事故责任限额LimitAmountMan1506B
	 */
	public double getLimitAmountMan1506B() {
		return this.limitAmountMan1506B;
	}

	
	/**
	 * 手续费比例ExpenseFeeRate
	 */
	public void setExpenseFeeRate(double ExpenseFeeRate) {
		// A third fee rate, separate from both workFeeProportion fields; callers set whichever one
		// their consumer reads.
		this.expenseFeeRate = ExpenseFeeRate;
	}

	/**
	 * 手续费比例ExpenseFeeRate
	 */
	public double getExpenseFeeRate() {
		return this.expenseFeeRate;
	}

}
