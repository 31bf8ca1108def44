/*
 * Carries one ceded endorsement row through plain getters and setters, with no logic that spans
 * fields. Every String setter passes its argument through StringUtils.rightTrim before storing it,
 * so the getter returns that result rather than the raw input. The double, int and DateTime
 * setters store the value unchanged. Strings start empty, numbers start at zero and dates start as
 * fresh DateTime instances, so a new object holds no null until one is stored.
 */
package com.sylarix.reins.out.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * FcoReendor data transfer object: the ceded endorsement of a danger unit, the change that an
 * endorsement brings to its ceded policy; status 0 made, 1 approved.
 */
public class FcoReendorDto implements Serializable {
	/**
	 * With an explicit id, older serialized streams still load after fields change. Any field such
	 * a stream lacks is restored as null or zero, not as the empty strings and DateTime objects
	 * created here.
	 */
	private static final long serialVersionUID = 1L;

	private String reendorNo = "";
	private String endorseNo = "";
	private String repolicyNo = "";
	private String policyNo = "";
	/**
	 * Zero is also the starting value, so an unset unit number cannot be told apart from a unit
	 * numbered zero.
	 */
	private int dangerNo = 0;
	private String comCode = "";
	private String currency = "";
	/**
	 * chgAmount, chgPremium and chgCommission are stored exactly as passed, sign included. The
	 * class checks no relation among them.
	 */
	private double chgAmount = 0d;
	private double chgPremium = 0d;
	private double chgCommission = 0d;
	private String createrCode = "";
	/**
	 * createDate and approveDate each start as a separate new DateTime. Their setters store any
	 * reference they receive, null included, without trimming or copying it.
	 */
	private DateTime createDate = new DateTime();
	private String approverCode = "";
	private DateTime approveDate = new DateTime();
	/**
	 * Trimmed like the other Strings, so a comparison against a status code sees the trimmed
	 * value.
	 */
	private String status = "";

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

	public void setChgCommission(double chgCommission) {
		this.chgCommission = chgCommission;
	}

	public double getChgCommission() {
		return chgCommission;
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

	public void setApproverCode(String approverCode) {
		this.approverCode = StringUtils.rightTrim(approverCode);
	}

	public String getApproverCode() {
		return approverCode;
	}

	public void setApproveDate(DateTime approveDate) {
		this.approveDate = approveDate;
	}

	public DateTime getApproveDate() {
		return approveDate;
	}

	public void setStatus(String status) {
		this.status = StringUtils.rightTrim(status);
	}

	public String getStatus() {
		return status;
	}
}
