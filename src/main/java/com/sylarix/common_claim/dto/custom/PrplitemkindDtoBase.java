package com.sylarix.common_claim.dto.custom;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * Prplitemkind data transfer object: a kind (coverage) of the policy as copied to a registration.
 * This class is used to transfer data between tiers.
 */
public class PrplitemkindDtoBase implements Serializable {
	/**
	 * A fixed version id keeps serialized copies readable across tiers.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * String fields start as "" rather than null, so getters return "" until set.
	 */
	private String policyno = "";
	private int itemkindno = 0;
	private String registno = "";
	private String kindCode = "";
	private String flag = "";

	/**
	 * Every string setter right-trims, so trailing blanks are dropped before the value is stored.
	 */
	public void setPolicyno(String policyno) {
		this.policyno = StringUtils.rightTrim(policyno);
	}

	public String getPolicyno() {
		return policyno;
	}

	public void setItemkindno(int itemkindno) {
		this.itemkindno = itemkindno;
	}

	public int getItemkindno() {
		return itemkindno;
	}

	public void setRegistno(String registno) {
		this.registno = StringUtils.rightTrim(registno);
	}

	public String getRegistno() {
		return registno;
	}

	public void setKindCode(String kindCode) {
		this.kindCode = StringUtils.rightTrim(kindCode);
	}

	public String getKindCode() {
		return kindCode;
	}

	public void setFlag(String flag) {
		this.flag = StringUtils.rightTrim(flag);
	}

	public String getFlag() {
		return flag;
	}
}
