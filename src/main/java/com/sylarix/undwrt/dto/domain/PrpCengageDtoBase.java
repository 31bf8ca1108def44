/*
 * Holds a policy number, a risk code, two long counters and four more text fields in one mutable
 * serializable bean. Each String setter stores what StringUtils.rightTrim returns for its
 * argument, while the long setters store values unchanged. Fields start as empty strings and zero,
 * so a fresh instance returns no null until a setter is called.
 */
package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class PrpCengageDtoBase implements Serializable {
	/**
	 * Computed from the fully qualified class name's hashCode, so renaming or moving the class
	 * changes this id and stops earlier serialized instances from loading.
	 */
	private static final long serialVersionUID = PrpCengageDtoBase.class.getName()
			.hashCode();
	/**
	 * 保单号
	 */
	private String policyNo = "";

	/**
	 * 险种代码
	 */
	private String riskCode = "";

	/**
	 * 序号
	 */
	private long serialNo = 0;

	/**
	 * 行号
	 */
	private long lineNo = 0;

	/**
	 * 条款代码
	 */
	private String clauseCode = "";

	/**
	 * 条款名称
	 */
	private String clauses = "";

	/**
	 * 标题条款标记
	 */
	private String titleFlag = "";

	/**
	 * 特约类别
	 */
	private String flag = "";
	
    public PrpCengageDtoBase(){
    }
	
	public void setPolicyNo(String tmpPolicyNo){
		// The rightTrim result is what getPolicyNo later returns; the getter does not trim again.
		this.policyNo = StringUtils.rightTrim(tmpPolicyNo);
	}
	
	public String getPolicyNo(){
		return this.policyNo;	
	}
	
	public void setRiskCode(String tmpRiskCode){
		this.riskCode = StringUtils.rightTrim(tmpRiskCode);
	}
	
	public String getRiskCode(){
		return this.riskCode;	
	}
	
	public void setSerialNo(long tmpSerialNo){
		// Stored as given with no range check, so zero, negatives and values repeated across
		// instances are all accepted.
		this.serialNo = tmpSerialNo;
	}
	
	public long getSerialNo(){
		return this.serialNo;	
	}
	
	public void setLineNo(long tmpLineNo){
		this.lineNo = tmpLineNo;
	}
	
	public long getLineNo(){
		return this.lineNo;	
	}
	
	public void setClauseCode(String tmpClauseCode){
		this.clauseCode = StringUtils.rightTrim(tmpClauseCode);
	}
	
	public String getClauseCode(){
		return this.clauseCode;	
	}
	
	public void setClauses(String tmpClauses){
		this.clauses = StringUtils.rightTrim(tmpClauses);
	}
	
	public String getClauses(){
		return this.clauses;	
	}
	
	public void setTitleFlag(String tmpTitleFlag){
		this.titleFlag = StringUtils.rightTrim(tmpTitleFlag);
	}
	
	public String getTitleFlag(){
		return this.titleFlag;	
	}
	
	public void setFlag(String tmpFlag){
		this.flag = StringUtils.rightTrim(tmpFlag);
	}
	
	public String getFlag(){
		return this.flag;	
	}	
}
