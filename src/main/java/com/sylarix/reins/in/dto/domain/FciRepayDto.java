/*
 * Carries one FciRepay row from BLFliRepayFacade to DBFciRepay; its text fields are right-trimmed
 * by StringUtils when set, and sumPaid and createDate are kept as given.
 */
package com.sylarix.reins.in.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * FciRepay data transfer object: what the retrocessionaires pay back of a claim on an accepted
 * policy.
 */
public class FciRepayDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Drawn from BLBillAction.getNo under the key fcirepay, with the compensation's riskCode and
	 * comCode and the current year.
	 */
	private String repayNo = "";
	private String compensateNo = "";
	private String policyNo = "";
	private String comCode = "";
	private String currency = "";
	/**
	 * The ceded part rather than the whole payment: BLFliRepayFacade rounds the compensation's
	 * sumPaid times outShareRate over 100 to two places, e.g. 5000 at 20 gives 1000.00, and it is
	 * 0 when the policy has no FciRepolicy record.
	 */
	private double sumPaid = 0d;
	private DateTime createDate = new DateTime();

	public void setRepayNo(String repayNo) {
		this.repayNo = StringUtils.rightTrim(repayNo);
	}

	public String getRepayNo() {
		return repayNo;
	}

	public void setCompensateNo(String compensateNo) {
		this.compensateNo = StringUtils.rightTrim(compensateNo);
	}

	public String getCompensateNo() {
		return compensateNo;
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

	public void setSumPaid(double sumPaid) {
		this.sumPaid = sumPaid;
	}

	public double getSumPaid() {
		return sumPaid;
	}

	public void setCreateDate(DateTime createDate) {
		this.createDate = createDate;
	}

	public DateTime getCreateDate() {
		return createDate;
	}
}
