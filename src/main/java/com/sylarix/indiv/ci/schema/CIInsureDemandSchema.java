package com.sylarix.indiv.ci.schema;

import java.io.Serializable;

/**
 * A row of CIInsureDemand: the demand (query) number that the compulsory-insurance platform gave
 * for a proposal before it was confirmed.
 */
public class CIInsureDemandSchema implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Setters keep values as given; a null read from the result set stays null, not "".
	 */
	private String demandNo = "";
	private String proposalNo = "";

	public void setDemandNo(String demandNo) {
		this.demandNo = demandNo;
	}

	public String getDemandNo() {
		return demandNo;
	}

	public void setProposalNo(String proposalNo) {
		this.proposalNo = proposalNo;
	}

	public String getProposalNo() {
		return proposalNo;
	}
}
