package com.sylarix.mobile.ui.android.dto;

import java.io.Serializable;

/**
 * 返回信息 (the result code and message of a mobile request), sent to the mobile client as JSON.
 */
public class ReturnMsgDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * resultCode defaults to "", so a message whose code was never set reaches the client with an
	 * empty code, not null.
	 */
	public String resultCode = "";
	public String resultMessage = "";

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

	public String getResultMessage() {
		return resultMessage;
	}
}
