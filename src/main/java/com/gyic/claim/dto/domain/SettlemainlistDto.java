package com.gyic.claim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * Settlemainlist data transfer object: the settlement list of an agricultural compensation and
 * the insured list it settles. This class is used to transfer data between tiers.
 */
public class SettlemainlistDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Fields start as "", so a getter never returns null for a field left unset.
	 */
	private String settlelistcode = "";
	private String inusrelistcode = "";
	private String compensateno = "";
	private String validity = "";

	public void setSettlelistcode(String settlelistcode) {
		// Every setter right-trims, dropping trailing blanks of the column while keeping leading
		// ones intact.
		this.settlelistcode = StringUtils.rightTrim(settlelistcode);
	}

	public String getSettlelistcode() {
		return settlelistcode;
	}

	public void setInusrelistcode(String inusrelistcode) {
		this.inusrelistcode = StringUtils.rightTrim(inusrelistcode);
	}

	public String getInusrelistcode() {
		return inusrelistcode;
	}

	public void setCompensateno(String compensateno) {
		this.compensateno = StringUtils.rightTrim(compensateno);
	}

	public String getCompensateno() {
		return compensateno;
	}

	public void setValidity(String validity) {
		this.validity = StringUtils.rightTrim(validity);
	}

	public String getValidity() {
		return validity;
	}
}
