/*
 * Holds one text row keyed by endorseNo with a long serialNo and lineNo, a riskCode and
 * clauseCode, the text itself in clauses, and titleFlag and flag. The class neither assigns nor
 * checks serialNo or lineNo; callers supply both and do any ordering by them. Every String, the
 * clauses text included, passes through StringUtils.rightTrim when set.
 */
package com.sylarix.prpall.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpPengage data transfer object: one row of the table PrpPengage. This class is used to transfer data between tiers.
 */
public class PrpPengageDto implements Serializable {
	/**
	 * Fixed serialization ID for this bean.
	 */
	private static final long serialVersionUID = 1L;

	private String endorseNo = "";
	private long serialNo = 0L;
	private long lineNo = 0L;
	private String riskCode = "";
	private String clauseCode = "";
	/**
	 * getClauses returns what setClauses stored after StringUtils.rightTrim, not the raw argument,
	 * so an equality check against the original input can fail.
	 */
	private String clauses = "";
	private String titleFlag = "";
	private String flag = "";
	private String policyNo = "";

	public void setEndorseNo(String endorseNo) {
		this.endorseNo = StringUtils.rightTrim(endorseNo);
	}

	public String getEndorseNo() {
		return endorseNo;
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

	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setClauseCode(String clauseCode) {
		this.clauseCode = StringUtils.rightTrim(clauseCode);
	}

	public String getClauseCode() {
		return clauseCode;
	}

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

	public void setFlag(String flag) {
		this.flag = StringUtils.rightTrim(flag);
	}

	public String getFlag() {
		return flag;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
	}
}
