/*
 * Carries registNo, nodeType, lossItemCode and handleFlag as text plus an inputDate DateTime in
 * one serializable bean. String setters store the StringUtils.rightTrim result; the date is stored
 * and returned by reference.
 */
package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class PrpLhandleTaskDtoBase implements Serializable{
	private static final long serialVersionUID = 1L;

	/**
	 * 报案编号
	 */
	private String registNo = "";
	
	/**
	 * 节点归属
	 */
	private String nodeType = "";

	/**
	 * 损失项目代码
	 */
	private String lossItemCode = "";

	/**
	 * 处理标识
	 */
	private String handleFlag = "";

	/**
	 * 操作时间
	 */
	private DateTime inputDate = new DateTime();

	
    /**
     * inputDate already holds a DateTime made at construction, so callers that never set it still
     * read a non-null value.
     */
    public PrpLhandleTaskDtoBase(){
    }
	
	public void setRegistNo(String tmpRegistNo){
		this.registNo = StringUtils.rightTrim(tmpRegistNo);
	}
	
	public String getRegistNo(){
		return this.registNo;	
	}
	
	public void setNodeType(String tmpNodeType){
		this.nodeType = StringUtils.rightTrim(tmpNodeType);
	}
	
	public String getNodeType(){
		return this.nodeType;	
	}
	
	public void setLossItemCode(String tmpLossItemCode){
		this.lossItemCode = StringUtils.rightTrim(tmpLossItemCode);
	}
	
	public String getLossItemCode(){
		return this.lossItemCode;	
	}
	
	public void setHandleFlag(String tmpHandleFlag){
		this.handleFlag = StringUtils.rightTrim(tmpHandleFlag);
	}
	
	public String getHandleFlag(){
		return this.handleFlag;	
	}
	
	public void setInputDate(DateTime tmpInputDate){
		// Stores the reference without copying or checking; passing null makes getInputDate return
		// null.
		this.inputDate = tmpInputDate;
	}
	
	public DateTime getInputDate(){
		return this.inputDate;	
	}	
}
