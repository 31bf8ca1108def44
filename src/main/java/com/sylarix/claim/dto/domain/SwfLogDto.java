/*
 * Carries one SwfLog record between tiers as a Serializable bean: ten strings and one int. Every
 * String setter stores the StringUtils.rightTrim result of its argument. setLogNo stores its int
 * unchanged. Fields start as "" or 0 and each getter returns the stored value, so a bean filled
 * only in part still yields non-null strings for the rest.
 */
package com.sylarix.claim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * SwfLog data transfer object. This class is used to transfer data
 * between tiers.
 */
public class SwfLogDto implements Serializable {
	/**
	 * Fixed serialization ID. Adding or removing fields stays compatible with older streams under
	 * Java's default serialization rules instead of failing on a computed ID mismatch.
	 */
	private static final long serialVersionUID = 1L;

	private String flowID = "";
	/**
	 * logNo is the only non-String field. Any int is accepted without a check, and 0 is both the
	 * default and a storable value.
	 */
	private int logNo = 0;
	private String registNo = "";
	private String businessNo = "";
	private String nodeType = "";
	private String nodeStatus = "";
	private String riskCode = "";
	private String comCode = "";
	private String policyNo = "";
	private String keyIn = "";
	/**
	 * dataFlag, like the other strings, is stored trimmed. No set of allowed values is checked
	 * here, so any string is accepted.
	 */
	private String dataFlag = "";

	public void setFlowID(String flowID) {
		this.flowID = StringUtils.rightTrim(flowID);
	}

	public String getFlowID() {
		return flowID;
	}

	public void setLogNo(int logNo) {
		this.logNo = logNo;
	}

	public int getLogNo() {
		return logNo;
	}

	public void setRegistNo(String registNo) {
		this.registNo = StringUtils.rightTrim(registNo);
	}

	public String getRegistNo() {
		return registNo;
	}

	public void setBusinessNo(String businessNo) {
		this.businessNo = StringUtils.rightTrim(businessNo);
	}

	public String getBusinessNo() {
		return businessNo;
	}

	public void setNodeType(String nodeType) {
		this.nodeType = StringUtils.rightTrim(nodeType);
	}

	public String getNodeType() {
		return nodeType;
	}

	public void setNodeStatus(String nodeStatus) {
		this.nodeStatus = StringUtils.rightTrim(nodeStatus);
	}

	public String getNodeStatus() {
		return nodeStatus;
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

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setKeyIn(String keyIn) {
		this.keyIn = StringUtils.rightTrim(keyIn);
	}

	public String getKeyIn() {
		return keyIn;
	}

	public void setDataFlag(String dataFlag) {
		this.dataFlag = StringUtils.rightTrim(dataFlag);
	}

	public String getDataFlag() {
		return dataFlag;
	}
}
