/*
 * Holds one recovery report row with the same five fields and accessors as the Bercovery base:
 * claim id, serial number, report number, insurer code and status. The setters store their
 * arguments as given, with no trimming.
 */
package com.sylarix.claimjq.certaverif.dto.domain;

import java.io.Serializable;

public class CIJQCertaVerifRes_RecoveryDtoBase implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Strings start empty and serialNo starts at 0, so a row appended by autoRecoveryDataDto but
	 * never filled reads as "" and 0.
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
