package com.sylarix.mobile.ui.android.dto;

import java.io.Serializable;

/**
 * 用户 (the logon data of a mobile user and the companies he may log on to); read from and sent to the mobile client as JSON.
 */
public class UserDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * userCode and passWord have no accessors. They are reached only as public fields.
	 */
	public String userCode = "";
	public String passWord = "";
	public String comCode = "";
	public String comName = "";

	public void setComCode(String comCode) {
		this.comCode = comCode;
	}

	public String getComCode() {
		return comCode;
	}

	public void setComName(String comName) {
		this.comName = comName;
	}

	public String getComName() {
		return comName;
	}
}
