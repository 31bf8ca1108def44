/*
 * Records one grade held by a user at a company as four text fields. The user is given by userCode
 * and the company by groupCode.
 */
package com.sylarix.utiall.schema;

import java.io.Serializable;

/**
 * A row of UtiUserGrade: a grade (role) that a user holds at a company.
 */
public class UtiUserGradeSchema implements Serializable {
	private static final long serialVersionUID = 1L;
	private String userCode = "";
	/**
	 * The company code at which the grade holds, which the name alone does not show.
	 */
	private String groupCode = "";
	private String gradeCode = "";
	/**
	 * Text starting as "", returned exactly as set. Its values are not interpreted here.
	 */
	private String flag = "";

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}

	public String getGroupCode() {
		return groupCode;
	}

	public void setGradeCode(String gradeCode) {
		this.gradeCode = gradeCode;
	}

	public String getGradeCode() {
		return gradeCode;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getFlag() {
		return flag;
	}
}
