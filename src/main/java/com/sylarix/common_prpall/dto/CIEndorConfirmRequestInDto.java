package com.sylarix.common_prpall.dto;

import java.io.Serializable;

/**
 * The request data that the compulsory-insurance platform's service takes for the confirmation of an endorsement. The
 * transforms of the business into it (TransDataHelperJQ and its neighbours) fill it and the
 * platform's client sends it.
 */
public class CIEndorConfirmRequestInDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Unlike the claim DTOs, these setters store values untrimmed, and a null argument replaces
	 * the "" default with null.
	 */
	private String requestType = "";// the kind of request
	private String endorseNo = "";// 批单号
	private String policyNo = "";// 保单号
	private String riskCode = "";// 险种代码

	/**
	 * The helpers pass the confirmation flag or the kind of request here unchanged.
	 */
	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public String getRequestType() {
		return requestType;
	}

	public void setEndorseNo(String endorseNo) {
		this.endorseNo = endorseNo;
	}

	public String getEndorseNo() {
		return endorseNo;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getRiskCode() {
		return riskCode;
	}
}
