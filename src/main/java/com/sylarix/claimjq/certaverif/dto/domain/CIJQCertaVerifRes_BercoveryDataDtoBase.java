/*
 * Holds one recovered-against report row: a claim id, a serial number, a report number, an insurer
 * code and a verification status, each with a plain getter and setter. Unlike the head and
 * locked-data bases, these setters store their arguments exactly as given, with no trimming.
 */
package com.sylarix.claimjq.certaverif.dto.domain;

import java.io.Serializable;

public class CIJQCertaVerifRes_BercoveryDataDtoBase implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Every String field starts as an empty string and serialNo starts at 0, so a row that has
	 * been created but not filled reads back as "" and 0.
	 */
	private String claimId="";
	/** 序列号 */
	private int serialNo=0;
	/** 报案号 */
	private String berecoveryReportNo="";
	/** 被追偿机构代码 */
	private String caInsurerCode="";
	/** 被追偿核实状态 */
	private String status="";
	
	public String getBerecoveryReportNo() {
		return berecoveryReportNo;
	}
	public void setBerecoveryReportNo(String berecoveryReportNo) {
		this.berecoveryReportNo = berecoveryReportNo;
	}
	public String getCaInsurerCode() {
		return caInsurerCode;
	}
	public void setCaInsurerCode(String caInsurerCode) {
		this.caInsurerCode = caInsurerCode;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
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
	
}
