/*
 * Mirrors UwNotionDtoBase field for field (flow ID, log number, line number, handling text and
 * flag), so values can be moved between the two by pairing each getter with the setter of the same
 * name. String setters store what StringUtils.rightTrim returns, while the two int setters keep
 * their argument unchanged and start at 0.
 */
package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * UwNotionHis data transfer object. This class is used to transfer data
 * between tiers.
 */
public class UwNotionHisDtoBase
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
