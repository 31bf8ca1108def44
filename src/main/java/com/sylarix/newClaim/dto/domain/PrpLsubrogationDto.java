package com.sylarix.newClaim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpLsubrogation data transfer object: a subrogation (recovery from a third party) of a
 * registration. This class is used to transfer data between tiers.
 */
public class PrpLsubrogationDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String registno = "";
	private int serialno = 0;
	private String claimno = "";

	/**
	 * String columns are stored after StringUtils.rightTrim.
	 */
	public void setRegistno(String registno) {
		this.registno = StringUtils.rightTrim(registno);
	}

	public String getRegistno() {
		return registno;
	}

	/**
	 * serialno is an int that defaults to 0. An unset serial number cannot be told apart from
	 * serial 0.
	 */
	public void setSerialno(int serialno) {
		this.serialno = serialno;
	}

	public int getSerialno() {
		return serialno;
	}

	public void setClaimno(String claimno) {
		this.claimno = StringUtils.rightTrim(claimno);
	}

	public String getClaimno() {
		return claimno;
	}
}
