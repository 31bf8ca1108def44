/*
 * Holds one row keyed by endorseNo and an int serialNo, naming a party by coinsCode and coinsName,
 * with a coinsType, a coinsRate double, and chiefFlag and proportionFlag. No code checks that
 * rates across rows add up or that only one row carries a particular chiefFlag value; that is left
 * to callers. String setters store StringUtils.rightTrim of the argument. The int and double
 * setters store the value unchanged.
 */
package com.sylarix.prpall.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpPcoins data transfer object: one row of the table PrpPcoins. This class is used to transfer data between tiers.
 */
public class PrpPcoinsDto implements Serializable {
	/**
	 * Fixed serialization ID for this bean.
	 */
	private static final long serialVersionUID = 1L;

	private String endorseNo = "";
	private int serialNo = 0;
	private String coinsCode = "";
	private String coinsName = "";
	private String coinsType = "";
	/**
	 * Stored as given. The class does not fix whether the value is a fraction or a percentage, so
	 * readers and writers must agree on the scale; 0.3 and 30 are both accepted.
	 */
	private double coinsRate = 0d;
	private String chiefFlag = "";
	private String proportionFlag = "";
	private String policyNo = "";

	public void setEndorseNo(String endorseNo) {
		this.endorseNo = StringUtils.rightTrim(endorseNo);
	}

	public String getEndorseNo() {
		return endorseNo;
	}

	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}

	public int getSerialNo() {
		return serialNo;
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

	public void setCoinsType(String coinsType) {
		this.coinsType = StringUtils.rightTrim(coinsType);
	}

	public String getCoinsType() {
		return coinsType;
	}

	public void setCoinsRate(double coinsRate) {
		this.coinsRate = coinsRate;
	}

	public double getCoinsRate() {
		return coinsRate;
	}

	public void setChiefFlag(String chiefFlag) {
		this.chiefFlag = StringUtils.rightTrim(chiefFlag);
	}

	public String getChiefFlag() {
		return chiefFlag;
	}

	public void setProportionFlag(String proportionFlag) {
		this.proportionFlag = StringUtils.rightTrim(proportionFlag);
	}

	public String getProportionFlag() {
		return proportionFlag;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
	}
}
