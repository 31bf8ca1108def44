/*
 * Keeps one construction row: name, structure, age and quake grade, plus three start and end date
 * pairs, each as its own text field. The getters and setters only store and return values, so no
 * date order, numeric range or relation between fields is enforced here.
 */
package com.sylarix.prpall.schema;

import java.io.Serializable;

/**
 * One row of the table PrpCPmainConstruct in the older Schema/DB/BL generation: every value as text,
 * the way the pages and the older programs hand it around.
 */
public class PrpCPmainConstructSchema implements Serializable {
	/**
	 * Deserialization leaves any field missing from the stream null rather than "", because the
	 * initializers below run only on construction.
	 */
	private static final long serialVersionUID = 1L;

	private String policyNo = "";
	/**
	 * Held as text, so Integer.parseInt is needed before any arithmetic; on the "" default it
	 * throws NumberFormatException.
	 */
	private String constructAge = "";
	private String constructName = "";
	private String constructStruct = "";
	/**
	 * The three pairs, startAddDate with endAddDate, startFixDate with endFixDate and
	 * testStartDate with testEndDate, are never compared here; an end earlier than its start is
	 * stored without complaint.
	 */
	private String endAddDate = "";
	private String endFixDate = "";
	private String quakeGrade = "";
	private String startAddDate = "";
	private String startFixDate = "";
	private String testEndDate = "";
	private String testStartDate = "";
	private String riskCode = "";

	/**
	 * No check on input: a null passed to this or any other setter in the class is stored and
	 * returned as null.
	 */
	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setConstructAge(String constructAge) {
		this.constructAge = constructAge;
	}

	public String getConstructAge() {
		return constructAge;
	}

	public void setConstructName(String constructName) {
		this.constructName = constructName;
	}

	public String getConstructName() {
		return constructName;
	}

	public void setConstructStruct(String constructStruct) {
		this.constructStruct = constructStruct;
	}

	public String getConstructStruct() {
		return constructStruct;
	}

	public void setEndAddDate(String endAddDate) {
		this.endAddDate = endAddDate;
	}

	public String getEndAddDate() {
		return endAddDate;
	}

	public void setEndFixDate(String endFixDate) {
		this.endFixDate = endFixDate;
	}

	public String getEndFixDate() {
		return endFixDate;
	}

	public void setQuakeGrade(String quakeGrade) {
		this.quakeGrade = quakeGrade;
	}

	public String getQuakeGrade() {
		return quakeGrade;
	}

	public void setStartAddDate(String startAddDate) {
		this.startAddDate = startAddDate;
	}

	public String getStartAddDate() {
		return startAddDate;
	}

	public void setStartFixDate(String startFixDate) {
		this.startFixDate = startFixDate;
	}

	public String getStartFixDate() {
		return startFixDate;
	}

	public void setTestEndDate(String testEndDate) {
		this.testEndDate = testEndDate;
	}

	public String getTestEndDate() {
		return testEndDate;
	}

	public void setTestStartDate(String testStartDate) {
		this.testStartDate = testStartDate;
	}

	public String getTestStartDate() {
		return testStartDate;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getRiskCode() {
		return riskCode;
	}
}
