package com.sylarix.prpall.schema;

import java.io.Serializable;

/**
 * One row of the table PrpTmainSub in the older Schema/DB/BL generation: every value as text,
 * the way the pages and the older programs hand it around.
 */
public class PrpTmainSubSchema implements Serializable {
	/**
	 * Kept at 1L so rows serialized before a compatible field change still read back.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Fields default to "", not null. The setters store null as given.
	 */
	private String proposalNo = "";
	private String flag = "";
	private String mainPolicyNo = "";

	public void setProposalNo(String proposalNo) {
		this.proposalNo = proposalNo;
	}

	public String getProposalNo() {
		return proposalNo;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getFlag() {
		return flag;
	}

	public void setMainPolicyNo(String mainPolicyNo) {
		this.mainPolicyNo = mainPolicyNo;
	}

	public String getMainPolicyNo() {
		return mainPolicyNo;
	}
}
