/*
 * Holds one person risk row: a claim id, a serial number, a risk type, risk content and a
 * registration number. The setters store their values untrimmed. Each row is appended to the
 * risk-info DTO's person list by autoAdd and then filled in through these setters.
 */
package com.sylarix.claimjq.certaverif.dto.domain;

import java.io.Serializable;

public class CIJQCertaVerifRes_PersonRiskInfoDtoBase implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * claimId, serialNo and PersonRiskContext have package access, so same-package code can write
	 * them directly and bypass the setters.
	 */
	String claimId = "";
	/** 序列号 */
	int serialNo = 0;
	/** 人员风险类型 */
	private String PersonRiskType = "";
	/** 人员风险内容 */
	String PersonRiskContext = "";
	/** 报案号 */
	private String registNo = "";

	

	public String getPersonRiskType() {
		return PersonRiskType;
	}

	/**
	 * Assigns the capitalised field directly; the parameter name differs only in the case of its
	 * first letter.
	 */
	public void setPersonRiskType(String personRiskType) {
		PersonRiskType = personRiskType;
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

	public String getPersonRiskContext() {
		return PersonRiskContext;
	}

	public void setPersonRiskContext(String personRiskContext) {
		PersonRiskContext = personRiskContext;
	}

	public String getRegistNo() {
		return registNo;
	}

	public void setRegistNo(String registNo) {
		this.registNo = registNo;
	}

}
