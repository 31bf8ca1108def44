/*
 * Carries seven text fields and two numeric ones, a long modelNo and an int nodeNo, as one mutable
 * serializable bean. Each String setter runs its argument through StringUtils.rightTrim before
 * storing it, numbers are stored as given, and each getter returns the stored value untouched.
 */
package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class PrpDFacConfigDtoBase implements Serializable{
	/**
	 * Fixed at 1L, so the stream id stays the same when fields change; whether older streams still
	 * load then depends on those changes being serialization-compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 管理机构
	 */
	private String comCode = "";

	/**
	 * 模型号码
	 */
	private long modelNo = 0;

	/**
	 * 节点号码
	 */
	private int nodeNo = 0;

	/**
	 * 险种代码
	 */
	private String riskCode = "";

	/**
	 * 险类代码
	 */
	private String classCode = "";

	/**
	 * 核保类型
	 */
	private String uwType = "";

	/**
	 * 险种分类代码
	 */
	private String riskCategoryCode = "";

	/**
	 * 状态
	 */
	private String validStatus = "";

	/**
	 * 备注
	 */
	private String remark = "";
	
    public PrpDFacConfigDtoBase(){
    }
	
	public void setComCode(String tmpComCode){
		// The stored value is the rightTrim result, not the raw argument, and getComCode returns
		// it without further change.
		this.comCode = StringUtils.rightTrim(tmpComCode);
	}
	
	public String getComCode(){
		return this.comCode;	
	}
	
	public void setModelNo(long tmpModelNo){
		// modelNo is a long but nodeNo is an int, so a caller copying nodeNo from a long source
		// must narrow it, and values above Integer.MAX_VALUE would wrap.
		this.modelNo = tmpModelNo;
	}
	
	public long getModelNo(){
		return this.modelNo;	
	}
	
	public void setNodeNo(int tmpNodeNo){
		this.nodeNo = tmpNodeNo;
	}
	
	public int getNodeNo(){
		return this.nodeNo;	
	}
	
	public void setRiskCode(String tmpRiskCode){
		this.riskCode = StringUtils.rightTrim(tmpRiskCode);
	}
	
	public String getRiskCode(){
		return this.riskCode;	
	}
	
	public void setClassCode(String tmpClassCode){
		this.classCode = StringUtils.rightTrim(tmpClassCode);
	}
	
	public String getClassCode(){
		return this.classCode;	
	}
	
	public void setUwType(String tmpUwType){
		this.uwType = StringUtils.rightTrim(tmpUwType);
	}
	
	public String getUwType(){
		return this.uwType;	
	}
	
	public void setRiskCategoryCode(String tmpRiskCategoryCode){
		this.riskCategoryCode = StringUtils.rightTrim(tmpRiskCategoryCode);
	}
	
	public String getRiskCategoryCode(){
		return this.riskCategoryCode;	
	}
	
	public void setValidStatus(String tmpValidStatus){
		// No check against a set of allowed status values; any text is kept after rightTrim.
		this.validStatus = StringUtils.rightTrim(tmpValidStatus);
	}
	
	public String getValidStatus(){
		return this.validStatus;	
	}
	
	public void setRemark(String tmpRemark){
		this.remark = StringUtils.rightTrim(tmpRemark);
	}
	
	public String getRemark(){
		return this.remark;	
	}	
}
