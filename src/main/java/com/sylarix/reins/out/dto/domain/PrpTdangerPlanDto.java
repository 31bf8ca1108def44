/*
 * Holds one plan row: proposal, danger, serial and pay numbers, a currency, a flag, a plan date
 * and a plan fee, with String setters storing StringUtils.rightTrim's result.
 */
package com.sylarix.reins.out.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpTdangerPlan data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrpTdangerPlanDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String proposalNo = "";
	private int dangerNo = 0;
	private int serialNo = 0;
	private String currency = "";
	private String flag = "";
	private int payNo = 0;
	/**
	 * Each instance builds its own DateTime at construction, so separate objects do not share the
	 * default date.
	 */
	private DateTime planDate = new DateTime();
	private double planFee = 0d;

	public void setProposalNo(String proposalNo) {
		this.proposalNo = StringUtils.rightTrim(proposalNo);
	}

	public String getProposalNo() {
		return proposalNo;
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

	public void setCurrency(String currency) {
		this.currency = StringUtils.rightTrim(currency);
	}

	public String getCurrency() {
		return currency;
	}

	public void setFlag(String flag) {
		this.flag = StringUtils.rightTrim(flag);
	}

	public String getFlag() {
		return flag;
	}

	public void setPayNo(int payNo) {
		this.payNo = payNo;
	}

	public int getPayNo() {
		return payNo;
	}

	public void setPlanDate(DateTime planDate) {
		// Stores the given reference without copying, so the caller and this object hold the same
		// DateTime, and passing null makes getPlanDate return null.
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
