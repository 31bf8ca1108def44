package com.sylarix.ciplatform.prpall.schema.custom;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * The parameters of a submission of a business document to the platform: the document (certiType
 * T a proposal, E an endorsement, and its number), its company and risk, and the action to take.
 */
public class PrpParaListSchema implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The fields start empty rather than null, so every getter answers "" until its field is set.
	 */
	private String comCode = "";
	private String riskCode = "";
	private String certiType = "";
	private String businessNo = "";
	private String actionType = "";

	public void setComCode(String comCode) {
		// Right-trims, as every setter here does, so trailing blanks drop off.
		this.comCode = StringUtils.rightTrim(comCode);
	}

	public String getComCode() {
		return comCode;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setCertiType(String certiType) {
		this.certiType = StringUtils.rightTrim(certiType);
	}

	public String getCertiType() {
		return certiType;
	}

	public void setBusinessNo(String businessNo) {
		this.businessNo = StringUtils.rightTrim(businessNo);
	}

	public String getBusinessNo() {
		return businessNo;
	}

	public void setActionType(String actionType) {
		this.actionType = StringUtils.rightTrim(actionType);
	}

	public String getActionType() {
		return actionType;
	}
}
