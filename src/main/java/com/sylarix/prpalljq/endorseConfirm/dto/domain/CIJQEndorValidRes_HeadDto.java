package com.sylarix.prpalljq.endorseConfirm.dto.domain;

import java.io.Serializable;

/**
 * The head of the industry platform's answer to the confirmation of a compulsory-insurance endorsement: "0000" when it was accepted, otherwise the error.
 */
public class CIJQEndorValidRes_HeadDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Both start as empty strings. The setters store what they get unchanged, null included, with
	 * no trimming.
	 */
	private String error_Code = "";
	private String error_Message = "";

	public void setError_Code(String error_Code) {
		this.error_Code = error_Code;
	}

	public String getError_Code() {
		return error_Code;
	}

	public void setError_Message(String error_Message) {
		this.error_Message = error_Message;
	}

	public String getError_Message() {
		return error_Message;
	}
}
