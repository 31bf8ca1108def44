/*
 * Holds one row of eight values in private fields behind get/set pairs. Strings pass through
 * StringUtils.rightTrim on the way in, while the int and double setters store their argument
 * unchanged.
 */
package com.sylarix.prpall.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpTcoins data transfer object: one row of the table PrpTcoins. This class is used to transfer data between tiers.
 */
public class PrpTcoinsDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String proposalNo = "";
	/**
	 * This is an int, so the serial number is limited to the range up to 2,147,483,647. The setter
	 * does not assign or check it.
	 */
	private int serialNo = 0;
	private String chiefFlag = "";
	private String coinsCode = "";
	private String coinsName = "";
	/**
	 * There is no bounds check, so values such as 150 or -5 are stored unchanged, and nothing
	 * compares rates across instances.
	 */
	private double coinsRate = 0d;
	private String coinsType = "";
	private String proportionFlag = "";

	public void setProposalNo(String proposalNo) {
		this.proposalNo = StringUtils.rightTrim(proposalNo);
	}

	public String getProposalNo() {
		return proposalNo;
	}

	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}

	public int getSerialNo() {
		return serialNo;
	}

	/**
	 * Any string is accepted after rightTrim; no check limits chiefFlag to a fixed set of values.
	 */
	public void setChiefFlag(String chiefFlag) {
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
