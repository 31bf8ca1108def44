/*
 * Carries one record linking a policyNo to a mainPolicyNo, with a flowId, a type, and two pairs of
 * DateTime bounds, as a mutable serializable bean. Each String setter stores what
 * StringUtils.rightTrim returns for its argument, not the raw argument. Each DateTime setter
 * stores the reference it is given. No method checks one field against another, so keeping the
 * start and end dates consistent is up to the caller.
 */
package com.sylarix.prpall.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpCmainTractorSub data transfer object: one row of the table PrpCmainTractorSub. This class is used to transfer data between tiers.
 */
public class PrpCmainTractorSubDto implements Serializable {
	/**
	 * Pinned so Java serialization uses this ID rather than one computed from the class structure,
	 * which would change with any member edit.
	 */
	private static final long serialVersionUID = 1L;

	private String policyNo = "";
	/**
	 * Each DateTime field starts as its own new DateTime object, so two fresh instances never
	 * share a date object until a caller passes the same one to both.
	 */
	private DateTime endDate = new DateTime();
	private String flowId = "";
	private String mainPolicyNo = "";
	private DateTime realtionEndDate = new DateTime();
	private DateTime realtionStartDate = new DateTime();
	private DateTime startDate = new DateTime();
	private String type = "";

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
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

	public void setRealtionEndDate(DateTime realtionEndDate) {
		this.realtionEndDate = realtionEndDate;
	}

	public DateTime getRealtionEndDate() {
		return realtionEndDate;
	}

	public void setRealtionStartDate(DateTime realtionStartDate) {
		this.realtionStartDate = realtionStartDate;
	}

	public DateTime getRealtionStartDate() {
		return realtionStartDate;
	}

	public void setStartDate(DateTime startDate) {
		this.startDate = startDate;
	}

	public DateTime getStartDate() {
		return startDate;
	}

	public void setType(String type) {
		this.type = StringUtils.rightTrim(type);
	}

	public String getType() {
		return type;
	}
}
