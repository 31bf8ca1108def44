package com.sylarix.platform.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * UtiUserGrade data transfer object: a grade (role) that a user holds at a company. comName is
 * the company's name, read with it.
 */
public class UtiUserGradeDto implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Every field starts as "", so the getters never return null before a setter runs.
	 */
	private String userCode = "";
	private String comCode = "";
	/**
	 * comName is not part of the grade. It is the company's name, read along with the grade.
	 */
	private String comName = "";
	private String gradeCode = "";

	public void setUserCode(String userCode) {
		this.userCode = StringUtils.rightTrim(userCode);
	}

	public String getUserCode() {
		return userCode;
	}

	public void setComCode(String comCode) {
		this.comCode = StringUtils.rightTrim(comCode);
	}

	public String getComCode() {
		return comCode;
	}

	public void setComName(String comName) {
		this.comName = StringUtils.rightTrim(comName);
	}

	public String getComName() {
		return comName;
	}

	public void setGradeCode(String gradeCode) {
		this.gradeCode = StringUtils.rightTrim(gradeCode);
	}

	public String getGradeCode() {
		return gradeCode;
	}
}
