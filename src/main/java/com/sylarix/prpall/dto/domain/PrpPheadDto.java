/*
 * Gathers the header fields of one row keyed by endorseNo: policyNo and proposalNo, underwriting
 * and approval codes, handler and operator codes, comCode and makeCom, several type codes, an
 * insured name, and five DateTime values, two of which are paired by name with int hour fields. It
 * is a plain serializable bean. Setters store values without validation, String setters through
 * StringUtils.rightTrim, and no field is computed from another. Callers needing a full point in
 * time must combine inputDate with inputHour, and validDate with validHour, themselves.
 */
package com.sylarix.prpall.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpPhead data transfer object: one row of the table PrpPhead. This class is used to transfer data between tiers.
 */
public class PrpPheadDto implements Serializable {
	/**
	 * Fixed serialization ID for this bean.
	 */
	private static final long serialVersionUID = 1L;

	private String endorseNo = "";
	private String isSeeFeeFlag = "";
	private String policyNo = "";
	private String underWriteCode = "";
	private String underWriteFlag = "";
	private String underWriteName = "";
	/**
	 * validCountDate and validDate are separate objects; setting one leaves the other at its
	 * default or earlier value.
	 */
	private DateTime validCountDate = new DateTime();
	private DateTime validDate = new DateTime();
	private String approverCode = "";
	private String classCode = "";
	private String comCode = "";
	/**
	 * endorType and endorseType are two distinct fields with their own setters; writing one never
	 * updates the other.
	 */
	private String endorType = "";
	private String riskCode = "";
	private DateTime underWriteEndDate = new DateTime();
	/**
	 * compensateNo also appears in PrpLcompensateDto; no code keeps the two in step.
	 */
	private String compensateNo = "";
	private DateTime endorDate = new DateTime();
	private String endorseType = "";
	/**
	 * handler1Code and handlerCode are separate fields, and each setter writes only its own.
	 */
	private String handler1Code = "";
	private String handlerCode = "";
	/**
	 * The hour is held in the separate int inputHour. setInputDate and setInputHour never touch
	 * each other's value.
	 */
	private DateTime inputDate = new DateTime();
	/**
	 * Starts at 0 and accepts any int; no setter limits it to 0 through 23.
	 */
	private int inputHour = 0;
	private String makeCom = "";
	private String operatorCode = "";
	/**
	 * Same pattern as inputHour: paired by name with validDate, range unchecked, default 0.
	 */
	private int validHour = 0;
	private String proposalNo = "";
	private String insuredName = "";

	public void setEndorseNo(String endorseNo) {
		this.endorseNo = StringUtils.rightTrim(endorseNo);
	}

	public String getEndorseNo() {
		return endorseNo;
	}

	public void setIsSeeFeeFlag(String isSeeFeeFlag) {
		this.isSeeFeeFlag = StringUtils.rightTrim(isSeeFeeFlag);
	}

	public String getIsSeeFeeFlag() {
		return isSeeFeeFlag;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setUnderWriteCode(String underWriteCode) {
		this.underWriteCode = StringUtils.rightTrim(underWriteCode);
	}

	public String getUnderWriteCode() {
		return underWriteCode;
	}

	public void setUnderWriteFlag(String underWriteFlag) {
		this.underWriteFlag = StringUtils.rightTrim(underWriteFlag);
	}

	public String getUnderWriteFlag() {
		return underWriteFlag;
	}

	public void setUnderWriteName(String underWriteName) {
		this.underWriteName = StringUtils.rightTrim(underWriteName);
	}

	public String getUnderWriteName() {
		return underWriteName;
	}

	/**
	 * Stores the caller's DateTime reference. Any later change made through that reference, if
	 * DateTime permits one, is seen here too.
	 */
	public void setValidCountDate(DateTime validCountDate) {
		this.validCountDate = validCountDate;
	}

	public DateTime getValidCountDate() {
		return validCountDate;
	}

	public void setValidDate(DateTime validDate) {
		this.validDate = validDate;
	}

	public DateTime getValidDate() {
		return validDate;
	}

	public void setApproverCode(String approverCode) {
		this.approverCode = StringUtils.rightTrim(approverCode);
	}

	public String getApproverCode() {
		return approverCode;
	}

	public void setClassCode(String classCode) {
		this.classCode = StringUtils.rightTrim(classCode);
	}

	public String getClassCode() {
		return classCode;
	}

	public void setComCode(String comCode) {
		this.comCode = StringUtils.rightTrim(comCode);
	}

	public String getComCode() {
		return comCode;
	}

	public void setEndorType(String endorType) {
		this.endorType = StringUtils.rightTrim(endorType);
	}

	public String getEndorType() {
		return endorType;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setUnderWriteEndDate(DateTime underWriteEndDate) {
		this.underWriteEndDate = underWriteEndDate;
	}

	public DateTime getUnderWriteEndDate() {
		return underWriteEndDate;
	}

	public void setCompensateNo(String compensateNo) {
		this.compensateNo = StringUtils.rightTrim(compensateNo);
	}

	public String getCompensateNo() {
		return compensateNo;
	}

	public void setEndorDate(DateTime endorDate) {
		this.endorDate = endorDate;
	}

	public DateTime getEndorDate() {
		return endorDate;
	}

	public void setEndorseType(String endorseType) {
		this.endorseType = StringUtils.rightTrim(endorseType);
	}

	public String getEndorseType() {
		return endorseType;
	}

	public void setHandler1Code(String handler1Code) {
		this.handler1Code = StringUtils.rightTrim(handler1Code);
	}

	public String getHandler1Code() {
		return handler1Code;
	}

	public void setHandlerCode(String handlerCode) {
		this.handlerCode = StringUtils.rightTrim(handlerCode);
	}

	public String getHandlerCode() {
		return handlerCode;
	}

	public void setInputDate(DateTime inputDate) {
		this.inputDate = inputDate;
	}

	public DateTime getInputDate() {
		return inputDate;
	}

	public void setInputHour(int inputHour) {
		this.inputHour = inputHour;
	}

	public int getInputHour() {
		return inputHour;
	}

	public void setMakeCom(String makeCom) {
		this.makeCom = StringUtils.rightTrim(makeCom);
	}

	public String getMakeCom() {
		return makeCom;
	}

	public void setOperatorCode(String operatorCode) {
		this.operatorCode = StringUtils.rightTrim(operatorCode);
	}

	public String getOperatorCode() {
		return operatorCode;
	}

	public void setValidHour(int validHour) {
		this.validHour = validHour;
	}

	public int getValidHour() {
		return validHour;
	}

	public void setProposalNo(String proposalNo) {
		this.proposalNo = StringUtils.rightTrim(proposalNo);
	}

	public String getProposalNo() {
		return proposalNo;
	}

	/**
	 * The stored name is whatever StringUtils.rightTrim returns for the input, the same treatment
	 * the code fields get.
	 */
	public void setInsuredName(String insuredName) {
		this.insuredName = StringUtils.rightTrim(insuredName);
	}

	public String getInsuredName() {
		return insuredName;
	}
}
