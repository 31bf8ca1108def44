package com.sylarix.mobile.ui.android.dto;

import java.io.Serializable;

/**
 * 特别约定 (a special clause of the proposal), sent to the mobile client as JSON.
 */
public class PrpMEngageDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * All three fields start as "". The setters store whatever they are given, so passing null
	 * replaces that default.
	 */
	public String clauseCode = "";
	public String titleFlag = "";
	public String clauses = "";

	public void setClauseCode(String clauseCode) {
		this.clauseCode = clauseCode;
	}

	public String getClauseCode() {
		return clauseCode;
	}

	public void setTitleFlag(String titleFlag) {
		this.titleFlag = titleFlag;
	}

	public String getTitleFlag() {
		return titleFlag;
	}

	public void setClauses(String clauses) {
		this.clauses = clauses;
	}

	public String getClauses() {
		return clauses;
	}
}
