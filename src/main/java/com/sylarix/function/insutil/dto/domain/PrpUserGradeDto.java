package com.sylarix.function.insutil.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpUserGrade data transfer object: a right (check code r, w or x and its value) that a
 * user holds in a grade group. This class is used to transfer data between tiers.
 */
public class PrpUserGradeDto implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Fields start as "", and every setter right-trims, so a getter never returns a padded value.
	 */
	private String userCode = "";
	private String groupCode = "";
	/**
	 * Check code r, w or x names the right; value holds that right's setting as text, whatever the
	 * code.
	 */
	private String checkCode = "";
	private String value = "";

	public void setUserCode(String userCode) {
		this.userCode = StringUtils.rightTrim(userCode);
	}

	public String getUserCode() {
		return userCode;
	}

	public void setGroupCode(String groupCode) {
		this.groupCode = StringUtils.rightTrim(groupCode);
	}

	public String getGroupCode() {
		return groupCode;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = StringUtils.rightTrim(checkCode);
	}

	public String getCheckCode() {
		return checkCode;
	}

	public void setValue(String value) {
		this.value = StringUtils.rightTrim(value);
	}

	public String getValue() {
		return value;
	}
}
