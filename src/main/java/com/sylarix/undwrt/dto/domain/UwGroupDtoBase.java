/*
 * Holds one group record, an int number and three String fields, as a serializable bean with each
 * getter listed before its setter. The three String setters store what StringUtils.rightTrim
 * returns for their argument, and setGroupNo stores its int unchanged; defaults are "" and 0, and
 * no setter depends on another.
 */
package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * UwGroup data transfer object. This class is used to transfer data
 * between tiers.
 */
public class UwGroupDtoBase
	implements Serializable {

	private int groupNo = 0;
	private String groupDesc = "";
	private String comCode = "";
	private String riskCode = "";
    
	
	public int getGroupNo() {
		return groupNo;
	}
	public void setGroupNo(int groupNo) {
		this.groupNo = groupNo;
	}
	public String getGroupDesc() {
		return groupDesc;
	}
	public void setGroupDesc(String groupDesc) {
		this.groupDesc = StringUtils.rightTrim(groupDesc);
	}
	public String getComCode() {
		return comCode;
	}
	public void setComCode(String comCode) {
		this.comCode = StringUtils.rightTrim(comCode);
	}
	public String getRiskCode() {
		return riskCode;
	}
	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}
}
