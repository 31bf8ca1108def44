/*
 * Holds one PrpCcoins row as a serializable bean whose methods each read or write one field;
 * string setters store the StringUtils.rightTrim result and numeric setters store their argument
 * unchanged.
 */
package com.sylarix.prpall.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpCcoins data transfer object: one row of the table PrpCcoins. This class is used to transfer data between tiers.
 */
public class PrpCcoinsDto implements Serializable {
	/**
	 * Pinned at 1 so older serialized objects still load after field edits.
	 */
	private static final long serialVersionUID = 1L;

	private String policyNo = "";
	private int serialNo = 0;
	private String chiefFlag = "";
	private String coinsCode = "";
	private String coinsName = "";
	/**
	 * Any double is kept; no check limits it to a range, and nothing here checks that rates across
	 * rows add up.
	 */
	private double coinsRate = 0d;
	private String coinsType = "";
	private String proportionFlag = "";

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}

	public int getSerialNo() {
		return serialNo;
	}

	public void setChiefFlag(String chiefFlag) {
		// chiefFlag is a plain string; this class does not enforce that only one row carries a
		// given value.
		this.chiefFlag = StringUtils.rightTrim(chiefFlag);
	}

	public String getChiefFlag() {
		return chiefFlag;
	}

	public void setCoinsCode(String coinsCode) {
		this.coinsCode = StringUtils.rightTrim(coinsCode);
	}

	public String getCoinsCode() {
		return coinsCode;
	}

	public void setCoinsName(String coinsName) {
		this.coinsName = StringUtils.rightTrim(coinsName);
	}

	public String getCoinsName() {
		return coinsName;
	}

	public void setCoinsRate(double coinsRate) {
		this.coinsRate = coinsRate;
	}

	public double getCoinsRate() {
		return coinsRate;
	}

	public void setCoinsType(String coinsType) {
		this.coinsType = StringUtils.rightTrim(coinsType);
	}

	public String getCoinsType() {
		return coinsType;
	}

	public void setProportionFlag(String proportionFlag) {
		this.proportionFlag = StringUtils.rightTrim(proportionFlag);
	}

	public String getProportionFlag() {
		return proportionFlag;
	}
}
