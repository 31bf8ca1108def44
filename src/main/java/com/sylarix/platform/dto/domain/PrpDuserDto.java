package com.sylarix.platform.dto.domain;

import com.sylarix.common_claim.dto.custom.PrpDuserDtoBase;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpDuser data transfer object of the platform: a user (the fields of the table in the base
 * class) and, while the user is logged on, where and when the logon came from.
 */
public class PrpDuserDto extends PrpDuserDtoBase implements Serializable {
	private static final long serialVersionUID = 1L;
	private String loginComCode = "";
	private String loginSystemCode = "";
	private String sid = "";
	/**
	 * loginTime starts as a new DateTime, not null. setLoginTime stores the reference it is given
	 * as is, null included.
	 */
	private DateTime loginTime = new DateTime();
	private String remoteAddr = "";

	/**
	 * The login fields are set only after a logon. Until then they stay "" and have no column in
	 * PrpDuser.
	 */
	public void setLoginComCode(String loginComCode) {
		this.loginComCode = StringUtils.rightTrim(loginComCode);
	}

	public String getLoginComCode() {
		return loginComCode;
	}

	public void setLoginSystemCode(String loginSystemCode) {
		this.loginSystemCode = StringUtils.rightTrim(loginSystemCode);
	}

	public String getLoginSystemCode() {
		return loginSystemCode;
	}

	public void setSid(String sid) {
		this.sid = StringUtils.rightTrim(sid);
	}

	public String getSid() {
		return sid;
	}

	public void setLoginTime(DateTime loginTime) {
		this.loginTime = loginTime;
	}

	public DateTime getLoginTime() {
		return loginTime;
	}

	public void setRemoteAddr(String remoteAddr) {
		this.remoteAddr = StringUtils.rightTrim(remoteAddr);
	}

	public String getRemoteAddr() {
		return remoteAddr;
	}
}
