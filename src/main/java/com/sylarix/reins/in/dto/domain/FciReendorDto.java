/*
 * Carries one FciReendor row, what an endorsement changes on an accepted policy, from
 * BLFpiReendorFacade to DBFciReendor; text fields are right-trimmed as they are set, and the
 * numbers and the date are kept as passed.
 */
package com.sylarix.reins.in.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * FciReendor data transfer object: the change that an endorsement brings to an accepted policy.
 */
public class FciReendorDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Drawn from BLBillAction.getNo under the key fcireendor, with the endorsement's riskCode and
	 * comCode and the current year.
	 */
	private String reendorNo = "";
	private String endorseNo = "";
	private String policyNo = "";
	private String comCode = "";
	private String currency = "";
	private double chgAmount = 0d;
	/**
	 * Copied from the endorsement's PrpPmain row and also booked as the E account entry, so a fall
	 * in premium gives a negative entry; chgAmount, by contrast, is stored here only.
	 */
	private double chgPremium = 0d;
	private DateTime createDate = new DateTime();

	public void setReendorNo(String reendorNo) {
		this.reendorNo = StringUtils.rightTrim(reendorNo);
	}

	public String getReendorNo() {
		return reendorNo;
	}

	public void setEndorseNo(String endorseNo) {
		this.endorseNo = StringUtils.rightTrim(endorseNo);
	}

	public String getEndorseNo() {
		return endorseNo;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setComCode(String comCode) {
		this.comCode = StringUtils.rightTrim(comCode);
	}

	public String getComCode() {
		return comCode;
	}

	public void setCurrency(String currency) {
		this.currency = StringUtils.rightTrim(currency);
	}

	public String getCurrency() {
		return currency;
	}

	public void setChgAmount(double chgAmount) {
		this.chgAmount = chgAmount;
	}

	public double getChgAmount() {
		return chgAmount;
	}

	public void setChgPremium(double chgPremium) {
		this.chgPremium = chgPremium;
	}

	public double getChgPremium() {
		return chgPremium;
	}

	public void setCreateDate(DateTime createDate) {
		this.createDate = createDate;
	}

	public DateTime getCreateDate() {
		return createDate;
	}
}
