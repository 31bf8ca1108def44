/*
 * Carries one PrpTmainTractorSub row between tiers, linking a proposal number to a flow id and a
 * main policy number, together with a start date and an end date. The three String setters store
 * the StringUtils.rightTrim result, and the DateTime setters store the given reference unchanged.
 */
package com.sylarix.prpall.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpTmainTractorSub data transfer object: one row of the table PrpTmainTractorSub. This class is used to transfer data between tiers.
 */
public class PrpTmainTractorSubDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String proposalNo = "";
	private DateTime endDate = new DateTime();
	private String flowId = "";
	private String mainPolicyNo = "";
	/**
	 * Both dates start as their own new DateTime; no order between startDate and endDate is
	 * enforced.
	 */
	private DateTime startDate = new DateTime();

	public void setProposalNo(String proposalNo) {
		this.proposalNo = StringUtils.rightTrim(proposalNo);
	}

	public String getProposalNo() {
		return proposalNo;
	}

	public void setEndDate(DateTime endDate) {
		this.endDate = endDate;
	}

	public DateTime getEndDate() {
		return endDate;
	}

	public void setFlowId(String flowId) {
		this.flowId = StringUtils.rightTrim(flowId);
	}

	public String getFlowId() {
		return flowId;
	}

	public void setMainPolicyNo(String mainPolicyNo) {
		this.mainPolicyNo = StringUtils.rightTrim(mainPolicyNo);
	}

	public String getMainPolicyNo() {
		return mainPolicyNo;
	}

	public void setStartDate(DateTime startDate) {
		this.startDate = startDate;
	}

	public DateTime getStartDate() {
		return startDate;
	}
}
