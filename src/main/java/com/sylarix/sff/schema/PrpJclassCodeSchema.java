package com.sylarix.sff.schema;

import java.io.Serializable;

/**
 * A row of PrpJclassCode: whether the payments of a class of risks at a company are applied
 * automatically (ifAutomatic 1).
 */
public class PrpJclassCodeSchema implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Fields start as "", so a getter never returns null unless a setter was given null, as
	 * getString gives for a database NULL.
	 */
	private String comCode = "";
	private String classCode = "";
	private String ifAutomatic = "";

	public void setComCode(String comCode) {
		this.comCode = comCode;
	}

	public String getComCode() {
		return comCode;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public String getClassCode() {
		return classCode;
	}

	public void setIfAutomatic(String ifAutomatic) {
		this.ifAutomatic = ifAutomatic;
	}

	public String getIfAutomatic() {
		return ifAutomatic;
	}
}
