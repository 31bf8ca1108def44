package com.sylarix.prpallsy.proposalConfirm.dto.domain;

import java.io.Serializable;

/**
 * The head of the industry platform's answer to the confirmation of a proposal: "0000" when it was accepted, otherwise the error.
 */
public class CISYProposalCfRes_HeadDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Both start as empty strings. The setters store what they get unchanged, null included, with
	 * no trimming.
	 */
	private String errorCode = "";
	private String errorMessage = "";

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
