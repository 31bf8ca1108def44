/*
 * Carries one ceded claim row as independent fields, with no logic that ties them together. Each
 * String setter routes its argument through StringUtils.rightTrim before storing it, while the
 * int, double and DateTime setters keep the value as given. Strings begin empty, numbers at zero
 * and both dates as fresh DateTime instances, so a new object contains no null until a setter
 * stores one.
 */
package com.sylarix.reins.out.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * FcoRepay data transfer object: the ceded claim of a danger unit, what the reinsurers pay back of
 * a claim; status 0 made, 1 checked.
 */
public class FcoRepayDto implements Serializable {
	/**
	 * An explicit id keeps older streams readable when fields change. Fields those streams lack
	 * deserialize as null or zero, not as the initial values written here.
	 */
	private static final long serialVersionUID = 1L;

	private String repayNo = "";
	private String claimNo = "";
	private String repolicyNo = "";
	private String policyNo = "";
	/**
	 * Defaults to zero, so an unset unit number looks the same as unit zero.
	 */
	private int dangerNo = 0;
	/**
	 * A plain int stored without any range check, so negative values pass through unchanged. Zero
	 * is both its default and a value a caller may set.
	 */
	private int claimAddTimes = 0;
	private String comCode = "";
	private String currency = "";
	/**
	 * One paid total for the whole row, stored exactly as passed. Nothing here derives it from
	 * other fields.
	 */
	private double sumPaid = 0d;
	private String createrCode = "";
	/**
	 * createDate and checkDate start as separate new DateTime objects. Their setters store any
	 * reference they receive, null included, with no copy.
	 */
	private DateTime createDate = new DateTime();
	private String checkerCode = "";
	private DateTime checkDate = new DateTime();
	private String status = "";

	public void setRepayNo(String repayNo) {
		this.repayNo = StringUtils.rightTrim(repayNo);
	}

	public String getRepayNo() {
		return repayNo;
	}

	public void setClaimNo(String claimNo) {
		this.claimNo = StringUtils.rightTrim(claimNo);
	}

	public String getClaimNo() {
		return claimNo;
	}

	public void setRepolicyNo(String repolicyNo) {
		this.repolicyNo = StringUtils.rightTrim(repolicyNo);
	}

	public String getRepolicyNo() {
		return repolicyNo;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setDangerNo(int dangerNo) {
		this.dangerNo = dangerNo;
	}

	public int getDangerNo() {
		return dangerNo;
	}

	public void setClaimAddTimes(int claimAddTimes) {
		this.claimAddTimes = claimAddTimes;
	}

	public int getClaimAddTimes() {
		return claimAddTimes;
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

	public void setCreaterCode(String createrCode) {
		this.createrCode = StringUtils.rightTrim(createrCode);
	}

	public String getCreaterCode() {
		return createrCode;
	}

	public void setCreateDate(DateTime createDate) {
		this.createDate = createDate;
	}

	public DateTime getCreateDate() {
		return createDate;
	}

	public void setCheckerCode(String checkerCode) {
		this.checkerCode = StringUtils.rightTrim(checkerCode);
	}

	public String getCheckerCode() {
		return checkerCode;
	}

	public void setCheckDate(DateTime checkDate) {
		this.checkDate = checkDate;
	}

	public DateTime getCheckDate() {
		return checkDate;
	}

	public void setStatus(String status) {
		this.status = StringUtils.rightTrim(status);
	}

	public String getStatus() {
		return status;
	}
}
