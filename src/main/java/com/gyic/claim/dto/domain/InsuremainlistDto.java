package com.gyic.claim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * Insuremainlist data transfer object: the insured list (of farmers) of an agricultural policy.
 * This class is used to transfer data between tiers.
 */
public class InsuremainlistDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Fields start as "", so a getter never returns null for a field left unset.
	 */
	private String inusrelistcode = "";
	private String policyno = "";
	private String validity = "";

	public void setInusrelistcode(String inusrelistcode) {
		// Every setter right-trims, dropping trailing blanks of the column while keeping leading
		// ones.
		this.inusrelistcode = StringUtils.rightTrim(inusrelistcode);
	}

	public String getInusrelistcode() {
		return inusrelistcode;
	}

	public void setPolicyno(String policyno) {
		this.policyno = StringUtils.rightTrim(policyno);
	}

	public String getPolicyno() {
		return policyno;
	}

	public void setValidity(String validity) {
		this.validity = StringUtils.rightTrim(validity);
	}

	public String getValidity() {
		return validity;
	}
}
