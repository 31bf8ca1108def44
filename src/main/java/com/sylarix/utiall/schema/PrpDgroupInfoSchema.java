/*
 * Holds one group business row, keyed by groupNo and serialNo, with two parallel sets of review
 * fields. The plain set records the underwriting review: flag, reviewer code and name, date and
 * valid status. The set ending in Pro records the product department's review with the same five
 * fields. Each setter touches only its own field, so updating one review never changes the other.
 * Vehicle rows of PrpDgroupInfoSubSchema point back here through groupNo and their mainSerialNo.
 */
package com.sylarix.utiall.schema;

import java.io.Serializable;

/**
 * A row of PrpDgroupInfo: a group (fleet) business by group number and serial number, and its two
 * reviews: the underwriting one and the one of the product department (the fields ending in Pro).
 */
public class PrpDgroupInfoSchema implements Serializable {
	private static final long serialVersionUID = 1L;
	private String groupNo = "";
	/**
	 * An int starting at 0, unlike the text fields that start as "". A row never given a number
	 * reads as serial 0.
	 */
	private int serialNo = 0;
	private String groupType = "";
	/**
	 * Start of the underwriting review's five fields. Flag, code, name, date and status are set
	 * one by one, and nothing keeps them consistent with each other.
	 */
	private String underWriteFlag = "";
	private String underWriteCode = "";
	private String underWriteName = "";
	private String underWriteDate = "";
	/**
	 * The underwriting review's valid status. It is separate from validStatusPro, so the two
	 * reviews can hold different statuses.
	 */
	private String validStatus = "";
	/**
	 * Start of the product department's five fields, mirroring the underwriting set one for one.
	 */
	private String underWriteFlagPro = "";
	private String underWriteCodePro = "";
	private String underWriteNamePro = "";
	/**
	 * Text with no date parsing, returned exactly as set.
	 */
	private String underWriteDatePro = "";
	private String validStatusPro = "";

	public void setGroupNo(String groupNo) {
		this.groupNo = groupNo;
	}

	public String getGroupNo() {
		return groupNo;
	}

	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}

	public int getSerialNo() {
		return serialNo;
	}

	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	public String getGroupType() {
		return groupType;
	}

	public void setUnderWriteFlag(String underWriteFlag) {
		this.underWriteFlag = underWriteFlag;
	}

	public String getUnderWriteFlag() {
		return underWriteFlag;
	}

	public void setUnderWriteCode(String underWriteCode) {
		this.underWriteCode = underWriteCode;
	}

	public String getUnderWriteCode() {
		return underWriteCode;
	}

	public void setUnderWriteName(String underWriteName) {
		this.underWriteName = underWriteName;
	}

	public String getUnderWriteName() {
		return underWriteName;
	}

	public void setUnderWriteDate(String underWriteDate) {
		this.underWriteDate = underWriteDate;
	}

	public String getUnderWriteDate() {
		return underWriteDate;
	}

	public void setValidStatus(String validStatus) {
		this.validStatus = validStatus;
	}

	public String getValidStatus() {
		return validStatus;
	}

	public void setUnderWriteFlagPro(String underWriteFlagPro) {
		this.underWriteFlagPro = underWriteFlagPro;
	}

	public String getUnderWriteFlagPro() {
		return underWriteFlagPro;
	}

	public void setUnderWriteCodePro(String underWriteCodePro) {
		this.underWriteCodePro = underWriteCodePro;
	}

	public String getUnderWriteCodePro() {
		return underWriteCodePro;
	}

	public void setUnderWriteNamePro(String underWriteNamePro) {
		this.underWriteNamePro = underWriteNamePro;
	}

	public String getUnderWriteNamePro() {
		return underWriteNamePro;
	}

	public void setUnderWriteDatePro(String underWriteDatePro) {
		this.underWriteDatePro = underWriteDatePro;
	}

	public String getUnderWriteDatePro() {
		return underWriteDatePro;
	}

	public void setValidStatusPro(String validStatusPro) {
		this.validStatusPro = validStatusPro;
	}

	public String getValidStatusPro() {
		return validStatusPro;
	}
}
