package com.sylarix.prpall.schema;

import java.io.Serializable;

/**
 * One row of the table PrpTrenewal in the older Schema/DB/BL generation: every value as text,
 * the way the pages and the older programs hand it around.
 */
public class PrpTrenewalSchema implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Both fields start empty. The setters store the value as given, null included, without
	 * trimming.
	 */
	private String proposalNo = "";
	private String oldPolicyNo = "";

	public void setProposalNo(String proposalNo) {
		this.proposalNo = proposalNo;
	}

	public String getProposalNo() {
		return proposalNo;
	}

	public void setOldPolicyNo(String oldPolicyNo) {
		this.oldPolicyNo = oldPolicyNo;
	}

	public String getOldPolicyNo() {
		return oldPolicyNo;
	}
}
