/*
 * Describes one danger unit of a proposal: identifiers, address, risk level, coverage kind,
 * currency, money figures, retention, remarks and a premium flag. Every field is a private string
 * that defaults to "", including the amount, premium, rate and quantity figures. The class does no
 * arithmetic or parsing, so callers must convert those texts themselves. Accessors only read or
 * store values.
 */
package com.sylarix.mobile.ui.android.dto;

import java.io.Serializable;

//危险单位表[PrpCmainDangerUnit]

public class UndwrtTaskDangerUnitDto implements Serializable{
	/** 
     * 序列化号 
     */  
	private static final long serialVersionUID = 1L;
		
	/** 
     * 投保单号 
     */  
	private String ProposalNo = "";
	
	/** 
     * 险种代码 
     */  
	private String RiskCode = "";
	
	/** 
     * 危险单位号 
     */  
	private String DangerNo = "";
	
	/** 
     * 危险单位描述 
     */  
	private String DangerDesc = "";   
	
	/** 
     * 地址描述
     */  
	private String AddressName = ""; 
	
	/** 
     * 风险等级
     */  
	private String RiskLevel = "";   
	
	/** 
     * 风险等级描述
     */  
	private String RiskLevelDesc = "";
	
	/** 
     * 险别代码
     */  
	private String ItemKind = "";   
	
	/** 
     * 险别描述
     */  
	private String ItemKindDesc = "";   
	
	/** 
     * 币别
     */  
	private String Currency = "";  
	
	/** 
     * 保险金额
     */  
	private String Amount = ""; 
	
	/** 
     * 保费
     */  
	private String Premium = "";
	
	/** 
     * 免赔率
     */  
	private String DisFee = "";
	
	/** 
     * 危险单位保险金额分摊保费比例
     */  
	private String DangerShare = ""; 
	
	/** 
     * 自留额币别
     */  
	private String RetCurrency = ""; 
	
	/** 
     * 自留额数额
     */  
	private String RetentionValue = ""; 
	
	/** 
     * 备注
     */  
	private String ReMarks = ""; 
	
	/** 
     * 标志。1:未填不计算 2:已填算保费
     */  
	private String Flag = ""; 
	
	/** 
     * 单限
     */  
	private String limitAmount = ""; 
	
	/** 
     * 单价 
     */  
	private String unitAmount = ""; 
	
	/** 
     * 数量 
     */  
	private String quanTity = ""; 
	
	/** 
     * 是否涨红标志
     */  
	private String ZHflag = ""; 
	
	/**
	 * This field has no description, and like the others it is stored and returned exactly as
	 * given.
	 */
	private String dumriskcode = "";
	
	public String getProposalNo() {
		return ProposalNo;
	}
	/**
	 * Field names start with capitals while parameters are lower case, so these setters assign
	 * without this. and nothing is shadowed. Java is case-sensitive, so renaming a parameter to
	 * match its field exactly would turn the line into a self-assignment of the parameter.
	 */
	public void setProposalNo(String proposalNo) {
		ProposalNo = proposalNo;
	}
	public String getRiskCode() {
		return RiskCode;
	}
	public void setRiskCode(String riskCode) {
		RiskCode = riskCode;
	}
	public String getDangerNo() {
		return DangerNo;
	}
	public void setDangerNo(String dangerNo) {
		DangerNo = dangerNo;
	}
	public String getDangerDesc() {
		return DangerDesc;
	}
	public void setDangerDesc(String dangerDesc) {
		DangerDesc = dangerDesc;
	}
	public String getAddressName() {
		return AddressName;
	}
	public void setAddressName(String addressName) {
		AddressName = addressName;
	}
	public String getRiskLevel() {
		return RiskLevel;
	}
	public void setRiskLevel(String riskLevel) {
		RiskLevel = riskLevel;
	}
	public String getRiskLevelDesc() {
		return RiskLevelDesc;
	}
	public void setRiskLevelDesc(String riskLevelDesc) {
		RiskLevelDesc = riskLevelDesc;
	}
	public String getItemKind() {
		return ItemKind;
	}
	public void setItemKind(String itemKind) {
		ItemKind = itemKind;
	}
	public String getItemKindDesc() {
		return ItemKindDesc;
	}
	public void setItemKindDesc(String itemKindDesc) {
		ItemKindDesc = itemKindDesc;
	}
	public String getCurrency() {
		return Currency;
	}
	public void setCurrency(String currency) {
		Currency = currency;
	}
	public String getAmount() {
		return Amount;
	}
	/**
	 * Amount, Premium and the other figures are text. An unset value is "", which
	 * Double.parseDouble or new BigDecimal rejects with a NumberFormatException, so any conversion
	 * must handle the empty default.
	 */
	public void setAmount(String amount) {
		Amount = amount;
	}
	public String getPremium() {
		return Premium;
	}
	public void setPremium(String premium) {
		Premium = premium;
	}
	public String getDisFee() {
		return DisFee;
	}
	public void setDisFee(String disFee) {
		DisFee = disFee;
	}
	public String getDangerShare() {
		return DangerShare;
	}
	public void setDangerShare(String dangerShare) {
		DangerShare = dangerShare;
	}
	public String getRetCurrency() {
		return RetCurrency;
	}
	public void setRetCurrency(String retCurrency) {
		RetCurrency = retCurrency;
	}
	public String getRetentionValue() {
		return RetentionValue;
	}
	public void setRetentionValue(String retentionValue) {
		RetentionValue = retentionValue;
	}
	public String getReMarks() {
		return ReMarks;
	}
	public void setReMarks(String reMarks) {
		ReMarks = reMarks;
	}
	public String getFlag() {
		return Flag;
	}
	/**
	 * Any text is accepted here; the 1 and 2 meanings in the field comment are not enforced, so
	 * other values pass through unchanged.
	 */
	public void setFlag(String flag) {
		Flag = flag;
	}
	public String getLimitAmount() {
		return limitAmount;
	}
	public void setLimitAmount(String limitAmount) {
		this.limitAmount = limitAmount;
	}
	public String getUnitAmount() {
		return unitAmount;
	}
	public void setUnitAmount(String unitAmount) {
		this.unitAmount = unitAmount;
	}
	/**
	 * The accessor pair keeps the mixed-case spelling, so bean tools see the property as quanTity.
	 */
	public String getQuanTity() {
		return quanTity;
	}
	public void setQuanTity(String quanTity) {
		this.quanTity = quanTity;
	}
	public String getZHflag() {
		return ZHflag;
	}
	/**
	 * The parameter is named hflag, but the getter and setter name the property ZHflag, and the
	 * argument is stored into ZHflag unchanged.
	 */
	public void setZHflag(String hflag) {
		ZHflag = hflag;
	}
	public String getDumriskcode() {
		return dumriskcode;
	}
	public void setDumriskcode(String dumriskcode) {
		this.dumriskcode = dumriskcode;
	}
	/**
	 * Exposes the fixed version 1L used when instances go through Java serialization.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

}
