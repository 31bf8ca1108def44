/*
 * Carries one PrpLclaimLoss row: a claim number, serial number, kind code and claimed sum. String
 * setters store StringUtils.rightTrim of their argument, and the int and double are kept
 * unchanged.
 */
package com.sylarix.claim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpLclaimLoss data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrpLclaimLossDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String claimNo = "";
	/**
	 * serialNo defaults to 0 and accepts any int, including negatives, and nothing here checks it
	 * against other rows.
	 */
	private int serialNo = 0;
	private String kindCode = "";
	private double sumClaim = 0d;

	public void setClaimNo(String claimNo) {
		this.claimNo = StringUtils.rightTrim(claimNo);
	}

	public String getClaimNo() {
		return claimNo;
	}

	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}

	public int getSerialNo() {
		return serialNo;
	}

	public void setKindCode(String kindCode) {
		this.kindCode = StringUtils.rightTrim(kindCode);
	}

	public String getKindCode() {
		return kindCode;
	}

	public void setSumClaim(double sumClaim) {
		this.sumClaim = sumClaim;
	}

	public double getSumClaim() {
		return sumClaim;
	}
}
