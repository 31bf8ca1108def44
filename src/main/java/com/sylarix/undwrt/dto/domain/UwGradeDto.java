/*
 * Extends the grade base bean with four more String fields, each set through StringUtils.rightTrim
 * and read back unchanged, on top of the user code and three int numbers inherited from the base
 * class. The added fields start as "", and nothing ties them to the inherited numbers, so callers
 * must fill both sets of fields themselves.
 */
package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * UwGrade data transfer object. This class is used to transfer data
 * between tiers.
 */
public class UwGradeDto extends com.sylarix.undwrt.dto.domain.UwGradeDtoBase
	implements Serializable {
	
	
	
	private String modelNoName = "";
	private String nodeNoName = "";
	private String groupDesc = "";
	private String chooseFlag = "";
	
	
	public void setModelNoName(String modelNoName) {
		this.modelNoName =StringUtils.rightTrim(modelNoName);
	}
	public String getModelNoName() {
		return modelNoName;
	}
	public void setNodeNoName(String nodeNoName) {
		this.nodeNoName =StringUtils.rightTrim(nodeNoName);
	}
	public String getNodeNoName() {
		return nodeNoName;
	}
	public void setChooseFlag(String chooseFlag) {
		this.chooseFlag =StringUtils.rightTrim(chooseFlag);
	}
	public String getChooseFlag() {
		return chooseFlag;
	}
	public void setGroupDesc(String groupDesc) {
		this.groupDesc =StringUtils.rightTrim(groupDesc);
	}
	public String getGroupDesc() {
		return groupDesc;
	}
	

}
