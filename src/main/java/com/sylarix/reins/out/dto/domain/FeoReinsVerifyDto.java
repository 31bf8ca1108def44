/*
 * Carries four String values, each stored by a setter that passes it through StringUtils.rightTrim
 * and read back unchanged by its getter. None depends on another, and each starts as an empty
 * string, so an unset getter returns "" rather than null.
 */
package com.sylarix.reins.out.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * FeoReinsVerify data transfer object. This class is used to transfer data
 * between tiers.
 */
public class FeoReinsVerifyDto implements Serializable {
	/**
	 * Kept at 1L, so a field absent from an older serialized stream comes back as null, not "".
	 */
	private static final long serialVersionUID = 1L;

	private String enquiryNo = "";
	private String proposalNo = "";
	private String policyNo = "";
	private String endorseNo = "";

	public void setEnquiryNo(String enquiryNo) {
		this.enquiryNo = StringUtils.rightTrim(enquiryNo);
	}

	public String getEnquiryNo() {
		return enquiryNo;
	}

	public void setProposalNo(String proposalNo) {
		this.proposalNo = StringUtils.rightTrim(proposalNo);
	}

	public String getProposalNo() {
		return proposalNo;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setEndorseNo(String endorseNo) {
		this.endorseNo = StringUtils.rightTrim(endorseNo);
	}

	public String getEndorseNo() {
		return endorseNo;
	}
}
