/*
 * Carries one row of the commission flow log between layers. Every String setter passes its
 * argument through StringUtils.rightTrim and stores the result, while the int and double setters
 * store values as given. Getters return the stored value. Defaults are "" for text and 0 for
 * numbers.
 */
package com.sylarix.payment.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpJcommissionFlog data transfer object: one step (logNo) of the flow of a commission
 * application (flowId, the document's serial number): the node it stands at, the department and
 * operator that handle it, where it came from and its state (0 to complete, 1 to declare).
 */
public class PrpJcommissionFlogDto implements Serializable {
	/**
	 * The UID is pinned at 1L, so a field added later deserializes from an older stream as null or
	 * 0, not its initializer value.
	 */
	private static final long serialVersionUID = 1L;
	private String flowId = "";
	/**
	 * logNo and nodeNo default to 0, so a 0 read back cannot be told apart from a value never set
	 * without other context.
	 */
	private int logNo = 0;
	private int nodeNo = 0;
	private String nodeName = "";
	private String deptCode = "";
	private String deptName = "";
	private String operatorCode = "";
	private String operatorName = "";
	/**
	 * operatorTime and flowinTime are text. No date format is imposed here beyond whatever
	 * StringUtils.rightTrim does to the value.
	 */
	private String operatorTime = "";
	private String flowinComCode = "";
	private String flowinTime = "";
	private String flowStatus = "";
	private String comCode = "";
	/**
	 * planFee is a double, so sums of fees carry binary rounding: 0.1 + 0.2 gives
	 * 0.30000000000000004. Round or convert to BigDecimal before comparing totals.
	 */
	private double planFee = 0d;
	private String agentName = "";
	private String remark = "";

	/**
	 * getFlowId returns StringUtils.rightTrim's result rather than the argument itself. Code that
	 * compares a flowId it set with the one it reads back should compare against that same trimmed
	 * form.
	 */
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

	public void setNodeNo(int nodeNo) {
		this.nodeNo = nodeNo;
	}

	public int getNodeNo() {
		return nodeNo;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = StringUtils.rightTrim(nodeName);
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = StringUtils.rightTrim(deptCode);
	}

	public String getDeptCode() {
		return deptCode;
	}

	public void setDeptName(String deptName) {
		this.deptName = StringUtils.rightTrim(deptName);
	}

	public String getDeptName() {
		return deptName;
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

	public void setOperatorTime(String operatorTime) {
		this.operatorTime = StringUtils.rightTrim(operatorTime);
	}

	public String getOperatorTime() {
		return operatorTime;
	}

	public void setFlowinComCode(String flowinComCode) {
		this.flowinComCode = StringUtils.rightTrim(flowinComCode);
	}

	public String getFlowinComCode() {
		return flowinComCode;
	}

	public void setFlowinTime(String flowinTime) {
		this.flowinTime = StringUtils.rightTrim(flowinTime);
	}

	public String getFlowinTime() {
		return flowinTime;
	}

	public void setFlowStatus(String flowStatus) {
		this.flowStatus = StringUtils.rightTrim(flowStatus);
	}

	public String getFlowStatus() {
		return flowStatus;
	}

	public void setComCode(String comCode) {
		this.comCode = StringUtils.rightTrim(comCode);
	}

	public String getComCode() {
		return comCode;
	}

	public void setPlanFee(double planFee) {
		this.planFee = planFee;
	}

	public double getPlanFee() {
		return planFee;
	}

	public void setAgentName(String agentName) {
		this.agentName = StringUtils.rightTrim(agentName);
	}

	public String getAgentName() {
		return agentName;
	}

	/**
	 * remark goes through StringUtils.rightTrim like every other text field, so its getter returns
	 * the trimmed value.
	 */
	public void setRemark(String remark) {
		this.remark = StringUtils.rightTrim(remark);
	}

	public String getRemark() {
		return remark;
	}
}
