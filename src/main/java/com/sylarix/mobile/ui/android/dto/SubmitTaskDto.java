/*
 * Carries the flow ID, business number and log number, each an empty string until set, with plain
 * accessors and no validation.
 */
package com.sylarix.mobile.ui.android.dto;

import java.io.Serializable;

public class SubmitTaskDto implements Serializable {
	private static final long serialVersionUID = 1L;
	public String flowId = "";                 //流程ID
	public String businessNo = "";
	public String logNo = "";
	
	public String getFlowId() {
		return flowId;
	}
	public void setFlowId(String flowId) {
		this.flowId = flowId;
	}
	public String getBusinessNo() {
		return businessNo;
	}
	public void setBusinessNo(String businessNo) {
		this.businessNo = businessNo;
	}
	public String getLogNo() {
		return logNo;
	}
	public void setLogNo(String logNo) {
		this.logNo = logNo;
	}

	
	
}
