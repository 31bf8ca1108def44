package com.sylarix.sff.schema;

import java.io.Serializable;

/**
 * A row of PrpJcommissionComdCode: the department (deptCode) that takes the commission
 * applications of an issuing centre (comCode).
 */
public class PrpJcommissionComdCodeSchema implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Fields start as "", so a getter returns null only after a setter stored null.
	 */
	private String comCode = "";
	private String deptCode = "";

	public void setComCode(String comCode) {
		this.comCode = comCode;
	}

	public String getComCode() {
		return comCode;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	public String getDeptCode() {
		return deptCode;
	}
}
