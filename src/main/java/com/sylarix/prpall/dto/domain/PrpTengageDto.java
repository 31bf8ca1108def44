/*
 * Holds one row of eight values in private fields behind get/set pairs. String setters store what
 * StringUtils.rightTrim returns, while the two long setters store their argument unchanged.
 */
package com.sylarix.prpall.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpTengage data transfer object: one row of the table PrpTengage. This class is used to transfer data between tiers.
 */
public class PrpTengageDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String proposalNo = "";
	/**
	 * serialNo and lineNo are independent longs. The class neither assigns them nor keeps any
	 * ordering between them.
	 */
	private long serialNo = 0L;
	private long lineNo = 0L;
	private String clauseCode = "";
	private String clauses = "";
	private String titleFlag = "";
	private String riskCode = "";
	private String flag = "";

	public void setProposalNo(String proposalNo) {
		this.proposalNo = StringUtils.rightTrim(proposalNo);
	}

	public String getProposalNo() {
		return proposalNo;
	}

	public void setSerialNo(long serialNo) {
		this.serialNo = serialNo;
	}

	public long getSerialNo() {
		return serialNo;
	}

	public void setLineNo(long lineNo) {
		this.lineNo = lineNo;
	}

	public long getLineNo() {
		return lineNo;
	}

	public void setClauseCode(String clauseCode) {
		this.clauseCode = StringUtils.rightTrim(clauseCode);
	}

	public String getClauseCode() {
		return clauseCode;
	}

	/**
	 * The clause text goes through the same StringUtils.rightTrim call as the short codes, and no
	 * length limit is applied here.
	 */
	public void setClauses(String clauses) {
		this.clauses = StringUtils.rightTrim(clauses);
	}

	public String getClauses() {
		return clauses;
	}

	public void setTitleFlag(String titleFlag) {
		this.titleFlag = StringUtils.rightTrim(titleFlag);
	}

	public String getTitleFlag() {
		return titleFlag;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setFlag(String flag) {
		this.flag = StringUtils.rightTrim(flag);
	}

	public String getFlag() {
		return flag;
	}
}
