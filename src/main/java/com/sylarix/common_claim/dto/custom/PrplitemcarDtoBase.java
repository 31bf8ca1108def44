package com.sylarix.common_claim.dto.custom;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * Prplitemcar data transfer object: a vehicle of the policy as copied to a registration. This
 * class is used to transfer data between tiers.
 */
public class PrplitemcarDtoBase implements Serializable {
	/**
	 * A fixed version id keeps serialized copies readable across tiers.
	 */
	private static final long serialVersionUID = 1L;

	private String policyno = "";
	/**
	 * The item number is a long here, while PrpCitemCarDtoBase keeps it as an int.
	 */
	private long itemno = 0L;
	private String registno = "";

	public void setPolicyno(String policyno) {
		// The value is right-trimmed on the way in. Fields start as "" rather than null.
		this.policyno = StringUtils.rightTrim(policyno);
	}

	public String getPolicyno() {
		return policyno;
	}

	public void setItemno(long itemno) {
		this.itemno = itemno;
	}

	public long getItemno() {
		return itemno;
	}

	public void setRegistno(String registno) {
		this.registno = StringUtils.rightTrim(registno);
	}

	public String getRegistno() {
		return registno;
	}
}
