/*
 * Holds one institution risk row: a claim id, a serial number, a risk type, risk content and a
 * registration number. The setters store their arguments untrimmed. Each row is appended to the
 * risk-info DTO's institution list and then filled in.
 */
package com.sylarix.claimjq.certaverif.dto.domain;

import java.io.Serializable;

public class CIJQCertaVerifRes_InstitutionRiskInfoDtoBase implements
		Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * claimId and serialNo have package access rather than private, so other classes in this
	 * package can change them without going through the setters.
	 */
	String claimId = "";
	/** 序列号 */
	int serialNo = 0;
	/** 机构风险类型 */
	private String InstituionRiskType = "";
	/** 机构风险内容 */
	private String InstituionRiskContext = "";
	/** 报案号 */
	private String registNo = "";

	public String getInstituionRiskType() {
		return InstituionRiskType;
	}

	/**
	 * Assigns the capitalised field directly; the parameter differs only in the case of its first
	 * letter, so no this. qualifier is needed.
	 */
	public void setInstituionRiskType(String instituionRiskType) {
		InstituionRiskType = instituionRiskType;
	}

	public String getClaimId() {
		return claimId;
	}

	public void setClaimId(String claimId) {
		this.claimId = claimId;
	}

	public int getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}

	public String getInstituionRiskContext() {
		return InstituionRiskContext;
	}

	public void setInstituionRiskContext(String instituionRiskContext) {
		InstituionRiskContext = instituionRiskContext;
	}

	public String getRegistNo() {
		return registNo;
	}

	public void setRegistNo(String registNo) {
		this.registNo = registNo;
	}

}
