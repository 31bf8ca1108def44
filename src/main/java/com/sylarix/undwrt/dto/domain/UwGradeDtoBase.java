/*
 * Carries a user code plus three int numbers as a serializable bean. Only setUserCode passes its
 * value through StringUtils.rightTrim; the three int setters store their argument unchanged with
 * no range check, and all three start at 0.
 */
package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * UwGrade data transfer object. This class is used to transfer data
 * between tiers.
 */
public class UwGradeDtoBase
	implements Serializable {

	private String userCode = "";
	private int modelNo = 0;
	private int nodeNo = 0;
	private int groupNo = 0;



	public void setUserCode(String userCode) {
		this.userCode =StringUtils.rightTrim(userCode);
	}
	public String getUserCode() {
		return userCode;
	}
	public void setModelNo(int modelNo) {
		this.modelNo = modelNo;
	}
	public int getModelNo() {
		return modelNo;
	}
	public void setNodeNo(int nodeNo) {
		this.nodeNo = nodeNo;
	}
	public int getNodeNo() {
		return nodeNo;
	}
	public void setGroupNo(int groupNo) {
		this.groupNo = groupNo;
	}
	public int getGroupNo() {
		return groupNo;
	}
	
    
}
