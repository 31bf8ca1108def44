/*
 * Holds one row of automatic underwriting results as a serializable bean: every string field
 * starts as an empty string and each string setter stores its argument after
 * StringUtils.rightTrim, while serialNo is kept exactly as given.
 */
package com.sylarix.prpall.interf;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * One result of the automatic underwriting rules for a business number (table PrpAutoCheck).
 */
public class PrpAutoCheckDto implements Serializable {
	/**
	 * Fixed so the serialized form keeps the same identifier when fields change, instead of one
	 * the runtime would compute from the shape of the class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Getters return these empty defaults, not null, for any field that was never set.
	 */
	private String businessNo = "";
	private int serialNo = 0;
	private String proposalNoJQX = "";
	private String ruleCode = "";
	private String ruleContent = "";
	private String ruleName = "";
	private String flag = "";

	public void setBusinessNo(String businessNo) {
		this.businessNo = StringUtils.rightTrim(businessNo);
	}

	public String getBusinessNo() {
		return businessNo;
	}

	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}

	public int getSerialNo() {
		return serialNo;
	}

	public void setProposalNoJQX(String proposalNoJQX) {
		this.proposalNoJQX = StringUtils.rightTrim(proposalNoJQX);
	}

	public String getProposalNoJQX() {
		return proposalNoJQX;
	}

	public void setRuleCode(String ruleCode) {
		this.ruleCode = StringUtils.rightTrim(ruleCode);
	}

	public String getRuleCode() {
		return ruleCode;
	}

	public void setRuleContent(String ruleContent) {
		this.ruleContent = StringUtils.rightTrim(ruleContent);
	}

	public String getRuleContent() {
		return ruleContent;
	}

	public void setRuleName(String ruleName) {
		this.ruleName = StringUtils.rightTrim(ruleName);
	}

	public String getRuleName() {
		return ruleName;
	}

	public void setFlag(String flag) {
		this.flag = StringUtils.rightTrim(flag);
	}

	public String getFlag() {
		return flag;
	}
}
