/*
 * Holds one deductible condition as a code, a display name, a value and a type string. The three
 * static factories fix the type to "select", "input" or "checkbox"; the checkbox factory takes no
 * value and leaves it null. DeductCondition builds its lists from these factories and the
 * constructor, and later sets values through the setters, for instance marking a non-deduct item
 * "true". Every field stays mutable after construction.
 */
package com.sylarix.common_claim.dto.custom;

public class DeductConditionItem {

	private String deductConditionCode;

	private String deductConditionName;

	private String deductConditionValue;

	/**
	 * A plain string: the factories only give "select", "input" or "checkbox", but the constructor
	 * accepts any text.
	 */
	private String conditionType;

	public DeductConditionItem(String deductConditionCode,
			String deductConditionName, String deductConditionValue,
			String conditionType) {
		super();
		this.deductConditionCode = deductConditionCode;
		this.deductConditionName = deductConditionName;
		this.deductConditionValue = deductConditionValue;
		this.conditionType = conditionType;
	}

	public static DeductConditionItem getSelectType(String deductConditionCode,
			String deductConditionName, String deductConditionValue) {
		return new DeductConditionItem(deductConditionCode, deductConditionName,
				deductConditionValue, "select");
	}

	public static DeductConditionItem getInputType(String deductConditionCode,
			String deductConditionName, String deductConditionValue) {
		return new DeductConditionItem(deductConditionCode, deductConditionName,
				deductConditionValue, "input");
	}

	public static DeductConditionItem getCheckBoxType(
			String deductConditionCode, String deductConditionName) {
		// The value starts null; callers that need a checked state set it afterwards through
		// setDeductConditionValue.
		return new DeductConditionItem(deductConditionCode, deductConditionName,
				null, "checkbox");

	}

	public String getDeductConditionCode() {
		return deductConditionCode;
	}

	public void setDeductConditionCode(String deductConditionCode) {
		this.deductConditionCode = deductConditionCode;
	}

	public String getDeductConditionName() {
		return deductConditionName;
	}

	public void setDeductConditionName(String deductConditionName) {
		this.deductConditionName = deductConditionName;
	}

	public String getDeductConditionValue() {
		return deductConditionValue;
	}

	public void setDeductConditionValue(String deductConditionValue) {
		this.deductConditionValue = deductConditionValue;
	}

	public String getConditionType() {
		return conditionType;
	}

	public void setConditionType(String conditionType) {
		this.conditionType = conditionType;
	}

}
