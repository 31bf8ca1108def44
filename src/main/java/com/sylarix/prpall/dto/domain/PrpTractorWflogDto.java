/*
 * Carries one PrpTractorWflog row between tiers. Every field is a String except the int logNo. All
 * String setters, including the one for submitTime, store the StringUtils.rightTrim result, so the
 * time kept here is text that is never parsed or checked as a date.
 */
package com.sylarix.prpall.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpTractorWflog data transfer object: one row of the table PrpTractorWflog. This class is used to transfer data between tiers.
 */
public class PrpTractorWflogDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String flowId = "";
	/**
	 * logNo defaults to 0 and takes any int unchecked, so an unset log number and a log number of
	 * zero look the same.
	 */
	private int logNo = 0;
	private String comCode = "";
	private String comName = "";
	private String mainPolicyNo = "";
	private String operatorCode = "";
	private String operatorName = "";
	private String policyNo = "";
	private String remark = "";
	private String status = "";
	/**
	 * submitTime is a String, unlike the DateTime fields in other DTOs here, so comparing or
	 * sorting two values compares their text, not their instants.
	 */
	private String submitTime = "";

	public void setFlowId(String flowId) {
		this.flowId = StringUtils.rightTrim(flowId);
	}

	public String getFlowId() {
		return flowId;
	}

	public void setLogNo(int logNo) {
		this.logNo = logNo;
	}

	public int getLogNo() {
		return logNo;
	}

	public void setComCode(String comCode) {
		this.comCode = StringUtils.rightTrim(comCode);
	}

	public String getComCode() {
		return comCode;
	}

	public void setComName(String comName) {
		this.comName = StringUtils.rightTrim(comName);
	}

	public String getComName() {
		return comName;
	}

	public void setMainPolicyNo(String mainPolicyNo) {
		this.mainPolicyNo = StringUtils.rightTrim(mainPolicyNo);
	}

	public String getMainPolicyNo() {
		return mainPolicyNo;
	}

	public void setOperatorCode(String operatorCode) {
		this.operatorCode = StringUtils.rightTrim(operatorCode);
	}

	public String getOperatorCode() {
		return operatorCode;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = StringUtils.rightTrim(operatorName);
	}

	public String getOperatorName() {
		return operatorName;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setRemark(String remark) {
		this.remark = StringUtils.rightTrim(remark);
	}

	public String getRemark() {
		return remark;
	}

	public void setStatus(String status) {
		// Any status string is accepted after trimming; this class holds no list of allowed
		// statuses.
		this.status = StringUtils.rightTrim(status);
	}

	public String getStatus() {
		return status;
	}

	public void setSubmitTime(String submitTime) {
		this.submitTime = StringUtils.rightTrim(submitTime);
	}

	public String getSubmitTime() {
		return submitTime;
	}
}
