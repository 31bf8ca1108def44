/*
 * Carries search criteria: certificate type and numbers, institution, insured, applicant,
 * start-date range, class and risk, plus a unit number and a PrpDuserDto. Each field is a plain
 * reference with a getter and setter that store and return it unchanged, with no checks or
 * defaults. Every field is therefore null until set, and an empty string stays distinct from null.
 */
package com.sylarix.mergeDanger.dto.custom;

import com.sylarix.platform.dto.domain.PrpDuserDto;

public class ConditionDto {

private String certiNo1;//保单/批单/投保单类型
	
	private String certiNo2;//保单/批单/投保单号码
	
	private String certiNoList;//保单/批单/投保单号码
	
	private String comCodeTag;//取数机构
	
	/**
	 * Institution value paired with comCodeTag, in the same tag-and-value pattern that the
	 * insured, applicant, class and risk fields follow.
	 */
	private String comCode;
	
	private String underling;//是否包括下级机构
	
	/**
	 * Tag for insuredName; like the other Tag fields it is held as a raw string and is not checked
	 * here.
	 */
	private String insuredNameTag;
	
	private String insuredName;//被保险人
	
	private String appliNameTag;
	
	private String appliName;//投保人
	
	private String validDateStart;//起保日期起
	
	private String validDateEnd;//起保日期止
	
	/**
	 * Array form of certificate numbers kept beside the single string certiNoList. The setter
	 * keeps the caller's array itself, so later changes to that array show through the getter.
	 */
	private String[] certiNoList2;
	
	private String classCodeTag;//大险种Select标签中的"*"、"=" 或者" "
	
	private String classCode;//大险种
	
	private String clasName;
	
	private String riskCodeTag;//险种Select标签中的"*"、"=" 或者" "
	
	private String riskCode;
	
	private String riskName;
	
	/**
	 * Single unit number, held apart from the certificate fields above.
	 */
	private String unitCertiNo;

	/**
	 * Held by reference, so the getter returns the same instance the setter received.
	 */
	private PrpDuserDto prpDuserDto;
	
	/**
	 * Accessors neither trim nor validate, so callers must handle null and empty values
	 * themselves.
	 */
	public String getUnitCertiNo() {
		return unitCertiNo;
	}

	public void setUnitCertiNo(String unitCertiNo) {
		this.unitCertiNo = unitCertiNo;
	}

	public String getCertiNo1() {
		return certiNo1;
	}

	public void setCertiNo1(String certiNo1) {
		this.certiNo1 = certiNo1;
	}

	public String getCertiNo2() {
		return certiNo2;
	}

	public void setCertiNo2(String certiNo2) {
		this.certiNo2 = certiNo2;
	}

	public String getCertiNoList() {
		return certiNoList;
	}

	public void setCertiNoList(String certiNoList) {
		this.certiNoList = certiNoList;
	}

	public String getComCodeTag() {
		return comCodeTag;
	}

	public void setComCodeTag(String comCodeTag) {
		this.comCodeTag = comCodeTag;
	}

	public String getComCode() {
		return comCode;
	}

	public void setComCode(String comCode) {
		this.comCode = comCode;
	}

	public String getUnderling() {
		return underling;
	}

	public void setUnderling(String underling) {
		this.underling = underling;
	}

	public String getInsuredNameTag() {
		return insuredNameTag;
	}

	public void setInsuredNameTag(String insuredNameTag) {
		this.insuredNameTag = insuredNameTag;
	}

	public String getInsuredName() {
		return insuredName;
	}

	public void setInsuredName(String insuredName) {
		this.insuredName = insuredName;
	}

	public String getAppliNameTag() {
		return appliNameTag;
	}

	public void setAppliNameTag(String appliNameTag) {
		this.appliNameTag = appliNameTag;
	}

	public String getAppliName() {
		return appliName;
	}

	public void setAppliName(String appliName) {
		this.appliName = appliName;
	}

	public String getValidDateStart() {
		return validDateStart;
	}

	public void setValidDateStart(String validDateStart) {
		this.validDateStart = validDateStart;
	}

	public String getValidDateEnd() {
		return validDateEnd;
	}

	public void setValidDateEnd(String validDateEnd) {
		this.validDateEnd = validDateEnd;
	}

	public String[] getCertiNoList2() {
		return certiNoList2;
	}

	public void setCertiNoList2(String[] certiNoList2) {
		this.certiNoList2 = certiNoList2;
	}

	public String getClassCodeTag() {
		return classCodeTag;
	}

	public void setClassCodeTag(String classCodeTag) {
		this.classCodeTag = classCodeTag;
	}

	public String getClassCode() {
		return classCode;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public String getRiskCodeTag() {
		return riskCodeTag;
	}

	public void setRiskCodeTag(String riskCodeTag) {
		this.riskCodeTag = riskCodeTag;
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getClasName() {
		return clasName;
	}

	public void setClasName(String clasName) {
		this.clasName = clasName;
	}

	public String getRiskName() {
		return riskName;
	}

	public void setRiskName(String riskName) {
		this.riskName = riskName;
	}

	public PrpDuserDto getPrpDuserDto() {
		return prpDuserDto;
	}

	public void setPrpDuserDto(PrpDuserDto prpDuserDto) {
		this.prpDuserDto = prpDuserDto;
	}
	
	
}
