/*
 * Carries one row of the merge-danger query result as strings. Every setter passes its value
 * through StringUtils.rightTrim before storing it, so the getters return the trimmed form, and a
 * field never set keeps its empty-string default.
 */
package com.sylarix.mergeDanger.dto.custom;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * One line of the merge-danger query: a danger unit of a proposal or policy, with isDangerUnit
 * telling whether it stands in a merged danger unit already (0 no, 1 yes and not verified, 3 yes
 * and verified) and preUnitCertiNo naming the latest such unit.
 */
public class MergeDangerQueryDto implements Serializable {
	/**
	 * The value is fixed, so a serialized instance stays readable only while it is unchanged;
	 * altering it makes stored or transmitted copies fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String policyNo = "";
	private String classCode = "";
	private String riskCode = "";
	private String insuredName = "";
	/**
	 * Start and end dates are stored as text in whatever format the caller supplies; nothing here
	 * parses or compares them.
	 */
	private String startDate = "";
	private String endDate = "";
	private String comCode = "";
	/**
	 * Amount and premium are kept as text, so no numeric format or scale is checked here.
	 */
	private String amount = "";
	private String premium = "";
	private String dangerDesc = "";
	private String dangerNo = "";
	private String addressName = "";
	/**
	 * Holds one of the codes listed in the class comment; nothing in this class checks the value
	 * against them.
	 */
	private String isDangerUnit = "";
	private String preUnitCertiNo = "";
	/**
	 * A row can describe a proposal or a policy, so proposalNo and policyNo sit side by side, and
	 * nothing here requires either one to be filled.
	 */
	private String proposalNo = "";

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setClassCode(String classCode) {
		this.classCode = StringUtils.rightTrim(classCode);
	}

	public String getClassCode() {
		return classCode;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setInsuredName(String insuredName) {
		this.insuredName = StringUtils.rightTrim(insuredName);
	}

	public String getInsuredName() {
		return insuredName;
	}

	public void setStartDate(String startDate) {
		this.startDate = StringUtils.rightTrim(startDate);
	}

	public String getStartDate() {
		return startDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = StringUtils.rightTrim(endDate);
	}

	public String getEndDate() {
		return endDate;
	}

	public void setComCode(String comCode) {
		this.comCode = StringUtils.rightTrim(comCode);
	}

	public String getComCode() {
		return comCode;
	}

	public void setAmount(String amount) {
		this.amount = StringUtils.rightTrim(amount);
	}

	public String getAmount() {
		return amount;
	}

	public void setPremium(String premium) {
		this.premium = StringUtils.rightTrim(premium);
	}

	public String getPremium() {
		return premium;
	}

	public void setDangerDesc(String dangerDesc) {
		this.dangerDesc = StringUtils.rightTrim(dangerDesc);
	}

	public String getDangerDesc() {
		return dangerDesc;
	}

	public void setDangerNo(String dangerNo) {
		this.dangerNo = StringUtils.rightTrim(dangerNo);
	}

	public String getDangerNo() {
		return dangerNo;
	}

	public void setAddressName(String addressName) {
		this.addressName = StringUtils.rightTrim(addressName);
	}

	public String getAddressName() {
		return addressName;
	}

	public void setIsDangerUnit(String isDangerUnit) {
		this.isDangerUnit = StringUtils.rightTrim(isDangerUnit);
	}

	public String getIsDangerUnit() {
		return isDangerUnit;
	}

	public void setPreUnitCertiNo(String preUnitCertiNo) {
		this.preUnitCertiNo = StringUtils.rightTrim(preUnitCertiNo);
	}

	public String getPreUnitCertiNo() {
		return preUnitCertiNo;
	}

	public void setProposalNo(String proposalNo) {
		this.proposalNo = StringUtils.rightTrim(proposalNo);
	}

	public String getProposalNo() {
		return proposalNo;
	}
}
