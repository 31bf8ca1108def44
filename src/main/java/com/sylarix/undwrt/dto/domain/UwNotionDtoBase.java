/*
 * Holds one line of handling text keyed by a flow ID, a log number and a line number, as a
 * serializable bean. The String setters store what StringUtils.rightTrim returns; setLogNo and
 * setLineNo store their int unchanged, starting at 0, with no check for order or uniqueness.
 */
package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * UwNotion data transfer object. This class is used to transfer data
 * between tiers.
 */
public class UwNotionDtoBase
	implements Serializable {

	private String flowID = "";
	private int logNo = 0;
	private int lineNo = 0;
	private String handleText = "";
	private String flag = "";

	public void setFlowID(String flowID) {
		this.flowID =StringUtils.rightTrim(flowID);
	}
	public String getFlowID() {
		return flowID;
	}
	public void setLogNo(int logNo) {
		this.logNo = logNo;
	}
	public int getLogNo() {
		return logNo;
	}
	public void setLineNo(int lineNo) {
		this.lineNo = lineNo;
	}
	public int getLineNo() {
		return lineNo;
	}
	public void setHandleText(String handleText) {
		this.handleText =StringUtils.rightTrim(handleText);
	}
	public String getHandleText() {
		return handleText;
	}
	public void setFlag(String flag) {
		this.flag =StringUtils.rightTrim(flag);
	}
	public String getFlag() {
		return flag;
	}
 
}
