/*
 * Carries one record as twenty-six text fields, each reachable only through its own setter and
 * getter. Every field starts as "", setters store the argument unchanged with nulls allowed, and
 * no method touches more than one field. Dates, hours, flags and codes are all plain strings, so
 * formats and cross-field rules are left to the callers.
 */
package com.sylarix.prpall.schema;

import java.io.Serializable;

/**
 * One row of the table PrpPhead in the older Schema/DB/BL generation: every value as text,
 * the way the pages and the older programs hand it around.
 */
public class PrpPheadSchema implements Serializable {
	/**
	 * Fixed at 1L so the stream id survives field changes. A field missing from an older stream
	 * deserializes as null, not "".
	 */
	private static final long serialVersionUID = 1L;

	private String endorseNo = "";
	/**
	 * Flags are text. A comparison against any non-empty code is false for an unset object,
	 * because its default is "".
	 */
	private String isSeeFeeFlag = "";
	private String policyNo = "";
	private String underWriteCode = "";
	private String underWriteFlag = "";
	private String underWriteName = "";
	private String validCountDate = "";
	/**
	 * validDate and validHour, like inputDate and inputHour below, are split into two fields.
	 * Setting the date leaves the hour at its own value, so callers set both.
	 */
	private String validDate = "";
	private String approverCode = "";
	private String classCode = "";
	private String comCode = "";
	/**
	 * endorType and endorseType are separate fields with separate setters, and neither one copies
	 * into the other.
	 */
	private String endorType = "";
	private String riskCode = "";
	private String underWriteEndDate = "";
	private String compensateNo = "";
	/**
	 * endorDate is independent of validDate and inputDate. No ordering between these dates is
	 * checked.
	 */
	private String endorDate = "";
	private String endorseType = "";
	/**
	 * handler1Code and handlerCode are unrelated slots. A caller that wants both filled must set
	 * each one.
	 */
	private String handler1Code = "";
	private String handlerCode = "";
	private String inputDate = "";
	private String inputHour = "";
	private String makeCom = "";
	private String operatorCode = "";
	private String validHour = "";
	private String proposalNo = "";
	private String insuredName = "";

	public void setEndorseNo(String endorseNo) {
		this.endorseNo = endorseNo;
	}

	public String getEndorseNo() {
		return endorseNo;
	}

	/**
	 * Stores the text as passed, so setIsSeeFeeFlag(null) makes the getter return null instead of
	 * "".
	 */
	public void setIsSeeFeeFlag(String isSeeFeeFlag) {
		this.isSeeFeeFlag = isSeeFeeFlag;
	}

	public String getIsSeeFeeFlag() {
		return isSeeFeeFlag;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setUnderWriteCode(String underWriteCode) {
		this.underWriteCode = underWriteCode;
	}

	public String getUnderWriteCode() {
		return underWriteCode;
	}

	public void setUnderWriteFlag(String underWriteFlag) {
		this.underWriteFlag = underWriteFlag;
	}

	public String getUnderWriteFlag() {
		return underWriteFlag;
	}

	public void setUnderWriteName(String underWriteName) {
		this.underWriteName = underWriteName;
	}

	public String getUnderWriteName() {
		return underWriteName;
	}

	public void setValidCountDate(String validCountDate) {
		this.validCountDate = validCountDate;
	}

	public String getValidCountDate() {
		return validCountDate;
	}

	/**
	 * No date parsing happens here. Any string, including "", is accepted and returned unchanged.
	 */
	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}

	public String getValidDate() {
		return validDate;
	}

	public void setApproverCode(String approverCode) {
		this.approverCode = approverCode;
	}

	public String getApproverCode() {
		return approverCode;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public String getClassCode() {
		return classCode;
	}

	public void setComCode(String comCode) {
		this.comCode = comCode;
	}

	public String getComCode() {
		return comCode;
	}

	public void setEndorType(String endorType) {
		this.endorType = endorType;
	}

	public String getEndorType() {
		return endorType;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setUnderWriteEndDate(String underWriteEndDate) {
		this.underWriteEndDate = underWriteEndDate;
	}

	public String getUnderWriteEndDate() {
		return underWriteEndDate;
	}

	public void setCompensateNo(String compensateNo) {
		this.compensateNo = compensateNo;
	}

	public String getCompensateNo() {
		return compensateNo;
	}

	public void setEndorDate(String endorDate) {
		this.endorDate = endorDate;
	}

	public String getEndorDate() {
		return endorDate;
	}

	public void setEndorseType(String endorseType) {
		this.endorseType = endorseType;
	}

	public String getEndorseType() {
		return endorseType;
	}

	public void setHandler1Code(String handler1Code) {
		this.handler1Code = handler1Code;
	}

	public String getHandler1Code() {
		return handler1Code;
	}

	public void setHandlerCode(String handlerCode) {
		this.handlerCode = handlerCode;
	}

	public String getHandlerCode() {
		return handlerCode;
	}

	public void setInputDate(String inputDate) {
		this.inputDate = inputDate;
	}

	public String getInputDate() {
		return inputDate;
	}

	/**
	 * The hour is text, so "9" and "09" stay different values. Any padding is up to the caller.
	 */
	public void setInputHour(String inputHour) {
		this.inputHour = inputHour;
	}

	public String getInputHour() {
		return inputHour;
	}

	public void setMakeCom(String makeCom) {
		this.makeCom = makeCom;
	}

	public String getMakeCom() {
		return makeCom;
	}

	public void setOperatorCode(String operatorCode) {
		this.operatorCode = operatorCode;
	}

	public String getOperatorCode() {
		return operatorCode;
	}

	public void setValidHour(String validHour) {
		this.validHour = validHour;
	}

	public String getValidHour() {
		return validHour;
	}

	public void setProposalNo(String proposalNo) {
		this.proposalNo = proposalNo;
	}

	public String getProposalNo() {
		return proposalNo;
	}

	/**
	 * Returns the stored reference, which is "" until a setter runs, or null if null was set.
	 */
	public void setInsuredName(String insuredName) {
		this.insuredName = insuredName;
	}

	public String getInsuredName() {
		return insuredName;
	}
}
