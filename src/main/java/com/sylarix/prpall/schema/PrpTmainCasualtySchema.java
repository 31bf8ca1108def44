/*
 * Holds sixteen String properties with plain setters and getters and no computation. Each starts
 * as the empty string, and setters replace it with whatever is passed, null included, without
 * checks.
 */
package com.sylarix.prpall.schema;

import java.io.Serializable;

/**
 * One row of the table PrpTmainCasualty in the older Schema/DB/BL generation: every value as text,
 * the way the pages and the older programs hand it around.
 */
public class PrpTmainCasualtySchema implements Serializable {
	/**
	 * Deserialization skips the field initializers, so a field absent from the serialized stream
	 * is null rather than empty.
	 */
	private static final long serialVersionUID = 1L;

	private String proposalNo = "";
	private String airLine = "";
	/**
	 * businessGrade and businessGradeDesc are set independently; changing the code does not
	 * refresh the description, so callers must keep the pair consistent.
	 */
	private String businessGrade = "";
	private String businessGradeDesc = "";
	private String destination = "";
	private String flight = "";
	/**
	 * mainInsuredCount, subInsuredCount and unitCount are text; Integer.parseInt("") throws
	 * NumberFormatException, and no total across the counts is kept here.
	 */
	private String mainInsuredCount = "";
	private String officeType = "";
	/**
	 * outSet and travelEnd are plain text with no format or order check; nothing compares them.
	 */
	private String outSet = "";
	private String policyMode = "";
	/**
	 * remark accepts any length; any limit must be enforced by the caller.
	 */
	private String remark = "";
	private String subInsuredCount = "";
	private String travelEnd = "";
	private String travelGroupNo = "";
	private String unitCount = "";
	private String riskCode = "";

	public void setProposalNo(String proposalNo) {
		this.proposalNo = proposalNo;
	}

	public String getProposalNo() {
		return proposalNo;
	}

	public void setAirLine(String airLine) {
		this.airLine = airLine;
	}

	public String getAirLine() {
		return airLine;
	}

	public void setBusinessGrade(String businessGrade) {
		this.businessGrade = businessGrade;
	}

	public String getBusinessGrade() {
		return businessGrade;
	}

	public void setBusinessGradeDesc(String businessGradeDesc) {
		this.businessGradeDesc = businessGradeDesc;
	}

	public String getBusinessGradeDesc() {
		return businessGradeDesc;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getDestination() {
		return destination;
	}

	public void setFlight(String flight) {
		this.flight = flight;
	}

	public String getFlight() {
		return flight;
	}

	public void setMainInsuredCount(String mainInsuredCount) {
		this.mainInsuredCount = mainInsuredCount;
	}

	public String getMainInsuredCount() {
		return mainInsuredCount;
	}

	public void setOfficeType(String officeType) {
		this.officeType = officeType;
	}

	public String getOfficeType() {
		return officeType;
	}

	public void setOutSet(String outSet) {
		this.outSet = outSet;
	}

	public String getOutSet() {
		return outSet;
	}

	public void setPolicyMode(String policyMode) {
		this.policyMode = policyMode;
	}

	public String getPolicyMode() {
		return policyMode;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	public void setSubInsuredCount(String subInsuredCount) {
		this.subInsuredCount = subInsuredCount;
	}

	public String getSubInsuredCount() {
		return subInsuredCount;
	}

	public void setTravelEnd(String travelEnd) {
		this.travelEnd = travelEnd;
	}

	public String getTravelEnd() {
		return travelEnd;
	}

	public void setTravelGroupNo(String travelGroupNo) {
		this.travelGroupNo = travelGroupNo;
	}

	public String getTravelGroupNo() {
		return travelGroupNo;
	}

	public void setUnitCount(String unitCount) {
		this.unitCount = unitCount;
	}

	public String getUnitCount() {
		return unitCount;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	/**
	 * No equals or hashCode is declared, so instances with the same values remain distinct objects
	 * in collections.
	 */
	public String getRiskCode() {
		return riskCode;
	}
}
