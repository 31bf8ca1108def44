/*
 * Carries one ceded policy row as plain fields with matching getters and setters, and no logic
 * across them. Each String setter stores the result of StringUtils.rightTrim rather than the raw
 * argument, while the int, double and DateTime setters keep the value as given. Strings start
 * empty, numbers at zero and both dates as fresh DateTime instances, so no getter returns null on
 * a new object.
 */
package com.sylarix.reins.out.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * FcoRepolicy data transfer object: the ceded policy of a danger unit of a policy, with the amount,
 * premium and commission that the unit cedes; status 0 made, 1 approved.
 */
public class FcoRepolicyDto implements Serializable {
	/**
	 * Declared explicitly, so the stream id stays the same when fields change. A field an older
	 * stream lacks is restored as null or zero, not as the default set here.
	 */
	private static final long serialVersionUID = 1L;

	private String repolicyNo = "";
	private String policyNo = "";
	/**
	 * Zero doubles as the default, so an unset unit number reads the same as a unit numbered zero.
	 */
	private int dangerNo = 0;
	private String riskCode = "";
	private String comCode = "";
	private String currency = "";
	/**
	 * amount, premium and commission are stored as given, sign included. No relation among them is
	 * computed or checked here, so updating one leaves the others as they were.
	 */
	private double amount = 0d;
	private double premium = 0d;
	private double commission = 0d;
	private String createrCode = "";
	/**
	 * createDate and approveDate each begin as their own new DateTime. Their setters store
	 * whatever reference they receive, null included.
	 */
	private DateTime createDate = new DateTime();
	private String approverCode = "";
	private DateTime approveDate = new DateTime();
	private String status = "";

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

	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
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

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getAmount() {
		return amount;
	}

	public void setPremium(double premium) {
		this.premium = premium;
	}

	public double getPremium() {
		return premium;
	}

	public void setCommission(double commission) {
		this.commission = commission;
	}

	public double getCommission() {
		return commission;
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
