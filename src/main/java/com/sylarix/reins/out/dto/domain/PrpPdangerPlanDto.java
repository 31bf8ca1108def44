/*
 * Holds one plan record keyed by endorseNo, dangerNo and serialNo, with payNo, planDate, planFee
 * and chgPlanFee, as a serializable bean with plain get/set pairs. String setters store the
 * StringUtils.rightTrim result, while the numeric and date setters assign the argument directly.
 */
package com.sylarix.reins.out.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpPdangerPlan data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrpPdangerPlanDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String endorseNo = "";
	private int dangerNo = 0;
	private int serialNo = 0;
	private double chgPlanFee = 0d;
	private String currency = "";
	private int payNo = 0;
	/**
	 * Each instance starts with its own new DateTime. setPlanDate replaces it with the caller's
	 * object without a null check or a copy, and getPlanDate returns that same reference.
	 */
	private DateTime planDate = new DateTime();
	private double planFee = 0d;

	public void setEndorseNo(String endorseNo) {
		this.endorseNo = StringUtils.rightTrim(endorseNo);
	}

	public String getEndorseNo() {
		return endorseNo;
	}

	public void setDangerNo(int dangerNo) {
		this.dangerNo = dangerNo;
	}

	public int getDangerNo() {
		return dangerNo;
	}

	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}

	public int getSerialNo() {
		return serialNo;
	}

	public void setChgPlanFee(double chgPlanFee) {
		this.chgPlanFee = chgPlanFee;
	}

	public double getChgPlanFee() {
		return chgPlanFee;
	}

	public void setCurrency(String currency) {
		this.currency = StringUtils.rightTrim(currency);
	}

	public String getCurrency() {
		return currency;
	}

	public void setPayNo(int payNo) {
		this.payNo = payNo;
	}

	public int getPayNo() {
		return payNo;
	}

	public void setPlanDate(DateTime planDate) {
		this.planDate = planDate;
	}

	public DateTime getPlanDate() {
		return planDate;
	}

	public void setPlanFee(double planFee) {
		this.planFee = planFee;
	}

	public double getPlanFee() {
		return planFee;
	}
}
