/*
 * Describes one automatic check warning: business number, line serial number, proposalNoJQX, rule
 * code, rule name, warning text and a fee flag. The fields are private, so callers must go through
 * the accessors, which store and return values unchanged.
 */
package com.sylarix.mobile.ui.android.dto;

import java.io.Serializable;

//自核风险警示信息[规则代码]

public class UndwrtTaskAutoCheckDto implements Serializable{

	private static final long serialVersionUID = 1L;
		
	/** 
     * 投保单号 
     */  
	private String businessNo = ""; 
	
	/** 
     * 行号 
     */  
	private int serialNo = 0;
	
	/** 
     * 交强险投保单号 
     */  
	private String proposalNoJQX = ""; 
	
	/** 
     * 规则代码
     */  
	private String ruleCode = "";   
	
	/** 
     * 规则名称
     */  
	private String ruleName = "";  
	
	/** 
     * 风险提示
     */  
	private String ruleContent = ""; 
	
	/** 
     * 发现费用节约标识
     */  
	private String seeFeeFlag = "";

	public String getBusinessNo() {
		return businessNo;
	}

	public void setBusinessNo(String businessNo) {
		this.businessNo = businessNo;
	}

	/**
	 * serialNo is a primitive int, so it defaults to 0 and can never be null; this class cannot
	 * tell an unset row from row zero.
	 */
	public int getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}

	public String getProposalNoJQX() {
		return proposalNoJQX;
	}

	public void setProposalNoJQX(String proposalNoJQX) {
		this.proposalNoJQX = proposalNoJQX;
	}

	public String getRuleCode() {
		return ruleCode;
	}

	public void setRuleCode(String ruleCode) {
		this.ruleCode = ruleCode;
	}

	public String getRuleName() {
		return ruleName;
	}

	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}

	public String getRuleContent() {
		return ruleContent;
	}

	public void setRuleContent(String ruleContent) {
		this.ruleContent = ruleContent;
	}

	public String getSeeFeeFlag() {
		return seeFeeFlag;
	}

	public void setSeeFeeFlag(String seeFeeFlag) {
		this.seeFeeFlag = seeFeeFlag;
	}

	/**
	 * Static accessor for the fixed version 1L; keeping it unchanged while fields change lets Java
	 * deserialize older streams by its default field-matching rules.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}


}
