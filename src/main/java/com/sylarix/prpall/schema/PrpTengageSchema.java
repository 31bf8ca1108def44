/*
 * Holds one PrpTengage row as mutable String fields, each with a getter and a setter that touch
 * only that field. Fields start empty, values are never converted or checked, and equality is
 * object identity.
 */
package com.sylarix.prpall.schema;

import java.io.Serializable;

/**
 * One row of the table PrpTengage in the older Schema/DB/BL generation: every value as text,
 * the way the pages and the older programs hand it around.
 */
public class PrpTengageSchema implements Serializable {
	private static final long serialVersionUID = 1L;

	private String proposalNo = "";
	private String serialNo = "";
	/**
	 * lineNo and serialNo are text, so sorting rows by them as strings puts "10" before "2"; parse
	 * them to order rows numerically.
	 */
	private String lineNo = "";
	private String clauseCode = "";
	private String clauses = "";
	private String titleFlag = "";
	private String riskCode = "";
	private String flag = "";

	public void setProposalNo(String proposalNo) {
		this.proposalNo = proposalNo;
	}

	public String getProposalNo() {
		return proposalNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setLineNo(String lineNo) {
		this.lineNo = lineNo;
	}

	public String getLineNo() {
		return lineNo;
	}

	public void setClauseCode(String clauseCode) {
		this.clauseCode = clauseCode;
	}

	public String getClauseCode() {
		return clauseCode;
	}

	/**
	 * clauses takes any text as given, including null, which then replaces the empty default.
	 */
	public void setClauses(String clauses) {
		this.clauses = clauses;
	}

	public String getClauses() {
		return clauses;
	}

	public void setTitleFlag(String titleFlag) {
		this.titleFlag = titleFlag;
	}

	public String getTitleFlag() {
		return titleFlag;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getFlag() {
		return flag;
	}
}
