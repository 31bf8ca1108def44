/*
 * Holds one user row: code, Chinese name and English name, each text that starts as "" and is
 * stored unchecked.
 */
package com.sylarix.utiall.schema;

import java.io.Serializable;

/**
 * A row of PrpDuser: a user, by its code and names.
 */
public class PrpDuserSchema implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The key that UtiUserGradeSchema's userCode refers to.
	 */
	private String userCode = "";
	private String userName = "";
	private String userEName = "";

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserEName(String userEName) {
		this.userEName = userEName;
	}

	public String getUserEName() {
		return userEName;
	}
}
