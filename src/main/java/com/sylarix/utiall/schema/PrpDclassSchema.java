/*
 * Carries one class row as three text fields. Each starts as "" and is stored and returned
 * unchanged, with no check on what is set, null included.
 */
package com.sylarix.utiall.schema;

import java.io.Serializable;

/**
 * A row of PrpDclass: a class of risks.
 */
public class PrpDclassSchema implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The key that PrpDriskSchema's classCode refers to.
	 */
	private String classCode = "";
	private String className = "";
	private String classEName = "";

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public String getClassCode() {
		return classCode;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getClassName() {
		return className;
	}

	public void setClassEName(String classEName) {
		this.classEName = classEName;
	}

	public String getClassEName() {
		return classEName;
	}
}
