/*
 * Holds car underwriting conditions as a serializable set of values: currency and bidding flag,
 * fee and discount rates, day counts, deductibles and limits, plus three lists of client, usage
 * and vehicle categories. Only currency and permitBidding pass through StringUtils.rightTrim when
 * set; every other setter stores its argument as given, and each getter returns the field
 * unchanged. Numbers start at zero, strings at empty and the three lists at null, so a consumer
 * cannot tell an unset number from an explicit zero.
 */
package com.sylarix.undwrt.dto.custom;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class HeBaoConditionCarDto implements Serializable {

	/**
	 * Computed from the class name hash; renaming or moving the class changes it and makes earlier
	 * serialized forms unreadable.
	 */
	private static final long serialVersionUID = HeBaoConditionCarDto.class
			.getName().hashCode();

	/**
	 * 币种
	 */
	private String currency = "";

	/**
	 * 纳入比例
	 */
	private double outLayRate = 0.0D;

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
	private double midCost = 0.0D;

	/**
	 * 手续费比例
	 */
	private double workFeeProportion = 0.0D;

	/**
	 * 管住费比例
	 */
	private double manageFeeProportion = 0.0D;

	/**
	 * 核销天数
	 */
	private int writeOffDays = 0;

	/**
	 * 宽限期天数
	 */
	private int gracePeriodDays = 0;

	/**
	 * 允许招标
	 */
	private String permitBidding = "";

	/**
	 * 招标下降比例
	 */
	private double biddingDownProportion = 0.0D;

	/**
	 * 客户性质
	 */
	private ArrayList clientProperty = null;

	/**
	 * 使用性质
	 */
	private ArrayList usingProperty = null;

	/**
	 * 车辆种类
	 */
	private ArrayList carType = null;

	/**
	 * 新车、旧车限制(停放时间)
	 */
	private int usingYearLimit = 0;

	/**
	 * 车队数量限制
	 */
	private int groupCarSum = 0;

	/**
	 * 保单折扣率
	 */
	private double rabateRate = 0.0D;

	/**
	 * 车损险免赔额
	 */
	private double carDamageAmount = 0.0D;

	/**
	 * 第三者责任-每次事故责任限额
	 */
	private double thirdAmendsLimit = 0.0D;

	/**
	 * 组合盗抢险免赔额
	 */
	private double allCarStealAmount = 0.0D;

	/**
	 * 自燃损失险(免赔率)
	 */
	private double self_ignite = 0.0D;

	/**
	 * 直保与临保之间核销原保险合同天数20-5-20
	 */
	private double directandAgentDay0520 = 0.0D;

	/**
	 * 手续费比例
	 */
	private double expenseFeeRate = 0.0D;

	/**
	 * Leaves every field at its declared default; callers fill values through the setters in any
	 * order, since no setter reads another field.
	 */
	public HeBaoConditionCarDto() {
	}

	/**
	 * 币种Currency
	 */
	public void setCurrency(String Currency) {
		// Trailing whitespace is stripped here so a padded value such as "A1  " is stored as "A1"
		// and compares equal to the unpadded form later.
		this.currency = StringUtils.rightTrim(Currency);
	}

	/**
	 * 币种Currency
	 */
	public String getCurrency() {
		return this.currency;
	}

	/**
	 * 纳入比例OutLayRate
	 */
	public void setOutLayRate(double OutLayRate) {
		this.outLayRate = OutLayRate;
	}

	/**
	 * 纳入比例OutLayRate
	 */
	public double getOutLayRate() {
		return this.outLayRate;
	}

	/**
	 * 直保天数DirectDay
	 */
	public void setDirectDay(int DirectDay) {
		// Day counts are plain ints with no lower bound; a negative value is stored as is.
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
	 * 渠道成本MidCost
	 */
	public void setMidCost(double MidCost) {
		this.midCost = MidCost;
	}

	/**
	 * 渠道成本MidCost
	 */
	public double getMidCost() {
		return this.midCost;
	}

	/**
	 * 手续费比例WorkFeeProportion
	 */
	public void setWorkFeeProportion(double WorkFeeProportion) {
		this.workFeeProportion = WorkFeeProportion;
	}

	/**
	 * 手续费比例WorkFeeProportion
	 */
	public double getWorkFeeProportion() {
		return this.workFeeProportion;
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
	 * 核销天数WriteOffDays
	 */
	public void setWriteOffDays(int WriteOffDays) {
		this.writeOffDays = WriteOffDays;
	}

	/**
	 * 核销天数WriteOffDays
	 */
	public int getWriteOffDays() {
		return this.writeOffDays;
	}

	/**
	 * 宽限期天数GracePeriodDays
	 */
	public void setGracePeriodDays(int GracePeriodDays) {
		this.gracePeriodDays = GracePeriodDays;
	}

	/**
	 * 宽限期天数GracePeriodDays
	 */
	public int getGracePeriodDays() {
		return this.gracePeriodDays;
	}

	/**
	 * 允许招标PermitBidding
	 */
	public void setPermitBidding(String PermitBidding) {
		// Trimmed on the right like currency, so comparisons on this flag are not thrown off by
		// trailing padding.
		this.permitBidding = StringUtils.rightTrim(PermitBidding);
	}

	/**
	 * 允许招标PermitBidding
	 */
	public String getPermitBidding() {
		return this.permitBidding;
	}

	/**
	 * 招标下降比例BiddingDownProportion
	 */
	public void setBiddingDownProportion(double BiddingDownProportion) {
		this.biddingDownProportion = BiddingDownProportion;
	}

	/**
	 * 招标下降比例BiddingDownProportion
	 */
	public double getBiddingDownProportion() {
		return this.biddingDownProportion;
	}

	/**
	 * 客户性质ClientProperty
	 */
	public void setClientProperty(ArrayList ClientProperty) {
		// Stores the caller's list reference itself, not a copy, so later changes to that list
		// show through getClientProperty; the raw ArrayList type also lets any element type in.
		this.clientProperty = ClientProperty;
	}

	/**
	 * 客户性质ClientProperty
	 */
	public ArrayList getClientProperty() {
		// Returns null until a list is set, so callers must check before iterating.
		return this.clientProperty;
	}

	/**
	 * 使用性质UsingProperty
	 */
	public void setUsingProperty(ArrayList UsingProperty) {
		// Same sharing as clientProperty: the list reference is kept, not copied.
		this.usingProperty = UsingProperty;
	}

	/**
	 * 使用性质UsingProperty
	 */
	public ArrayList getUsingProperty() {
		return this.usingProperty;
	}

	/**
	 * 车辆种类CarType
	 */
	public void setCarType(ArrayList CarType) {
		// Raw list reference again, and null until set.
		this.carType = CarType;
	}

	/**
	 * 车辆种类CarType
	 */
	public ArrayList getCarType() {
		return this.carType;
	}

	/**
	 * 新车、旧车限制(停放时间)UsingYearLimit
	 */
	public void setUsingYearLimit(int UsingYearLimit) {
		// Stored as an int with no range check; zero is both the default and a legal value.
		this.usingYearLimit = UsingYearLimit;
	}

	/**
	 * 新车、旧车限制(停放时间)UsingYearLimit
	 */
	public int getUsingYearLimit() {
		return this.usingYearLimit;
	}

	/**
	 * 车队数量限制GroupCarSum
	 */
	public void setGroupCarSum(int GroupCarSum) {
		this.groupCarSum = GroupCarSum;
	}

	/**
	 * 车队数量限制GroupCarSum
	 */
	public int getGroupCarSum() {
		return this.groupCarSum;
	}

	/**
	 * 保单折扣率RabateRate
	 */
	public void setRabateRate(double RabateRate) {
		// Rates are stored raw; nothing here checks whether a discount is given as a fraction or a
		// percentage.
		this.rabateRate = RabateRate;
	}

	/**
	 * 保单折扣率RabateRate
	 */
	public double getRabateRate() {
		return this.rabateRate;
	}

	/**
	 * 车损险免赔额CarDamageAmount
	 */
	public void setCarDamageAmount(double CarDamageAmount) {
		this.carDamageAmount = CarDamageAmount;
	}

	/**
	 * 车损险免赔额CarDamageAmount
	 */
	public double getCarDamageAmount() {
		return this.carDamageAmount;
	}

	/**
	 * 第三者责任-每次事故责任限额ThirdAmendsLimit
	 */
	public void setThirdAmendsLimit(double ThirdAmendsLimit) {
		this.thirdAmendsLimit = ThirdAmendsLimit;
	}

	/**
	 * 第三者责任-每次事故责任限额ThirdAmendsLimit
	 */
	public double getThirdAmendsLimit() {
		return this.thirdAmendsLimit;
	}

	/**
	 * 组合盗抢险免赔额AllCarStealAmount
	 */
	public void setAllCarStealAmount(double AllCarStealAmount) {
		this.allCarStealAmount = AllCarStealAmount;
	}

	/**
	 * 组合盗抢险免赔额AllCarStealAmount
	 */
	public double getAllCarStealAmount() {
		return this.allCarStealAmount;
	}

	/**
	 * 自燃损失险(免赔率)Self_Ignite
	 */
	public void setSelf_ignite(double Self_ignite) {
		// The field name keeps its underscore, so the bean property derived from this accessor
		// pair is self_ignite.
		this.self_ignite = Self_ignite;
	}

	/**
	 * 自燃损失险(免赔率)Self_Ignite
	 */
	public double getSelf_ignite() {
		return this.self_ignite;
	}

	/**
	 * 直保与临保之间核销原保险合同天数directandAgentDay0520
	 */
	public void setDirectandAgentDay0520(double directandAgentDay0520) {
		// Held as a double while the other day counts are ints; setting 20 reads back as 20.0.
		this.directandAgentDay0520 = directandAgentDay0520;
	}

	/**
	 * 直保与临保之间核销原保险合同天数directandAgentDay0520
	 */
	public double getDirectandAgentDay0520() {
		return this.directandAgentDay0520;
	}

	/**
	 * 手续费比例ExpenseFeeRate
	 */
	public void setExpenseFeeRate(double ExpenseFeeRate) {
		// Kept apart from workFeeProportion; setting one fee rate never changes the other, so
		// callers must populate whichever field their consumer reads.
		this.expenseFeeRate = ExpenseFeeRate;
	}

	/**
	 * 手续费比例ExpenseFeeRate
	 */
	public double getExpenseFeeRate() {
		return this.expenseFeeRate;
	}
}
