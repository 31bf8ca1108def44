/*
 * Holds one workflow-log record as a serializable bean of private fields with a getter and setter
 * for each, and no other logic. String fields start as empty strings and numeric fields as zero,
 * so an instance made by the no-argument constructor returns those values until they are set.
 * Every String setter passes its argument through StringUtils.rightTrim and keeps that call's
 * result, while the int and long setters store their argument unchanged. No setter reads or
 * changes any other field, so setters may be called in any order.
 */
package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class WflogStoreDtoBase implements Serializable 
{  
	/**
	 * Fixed serialization version; changing it makes data serialized under the old value fail to
	 * deserialize into this class.
	 */
	private static final long serialVersionUID = 1L;

	  /**
	   * Starts as an empty string rather than null, so getFlowID on a fresh instance returns ""
	   * and callers can compare it without a null check.
	   */
	  private String flowID = "";

 	  /**
 	   * Plain int with no range check in its setter, so zero means either never set or explicitly
 	   * set to zero.
 	   */
 	  private int logNo = 0;

 	  private int modelNo = 0;

 	  private int nodeNo = 0;

 	  private String nodeName = "";

 	  private String deptCode = "";

 	  private String deptName = "";

 	  private String operatorCode = "";

 	  private String operatorName = "";

 	  /**
 	   * Times here and in handleTime and submitTime are kept as strings, and no setter parses or
 	   * checks their format.
 	   */
 	  private String flowinTime = "";

 	  /**
 	   * Held as a bare int; setTimeLimit accepts negative or zero values as given.
 	   */
 	  private int timeLimit = 0;

 	  private String handleTime = "";

 	  private String submitTime = "";

 	  private String nodeStatus = "";

 	  private String flowStatus = "";

	  private String packAgeId = "";

	  private String businessType = "";

	  private String businessNo = "";

	  private String contractNo = "";

 	  private String classCode = "";

 	  private String riskCode = "";

 	  private String makeCom = "";

 	  private String comCode = "";

 	  private String handlerCode = "";

 	  /**
 	   * Kept apart from handlerCode, and setting one never touches the other.
 	   */
 	  private String handler1Code = "";

	  private String relateFlowid = "";

 	  /**
 	   * Declared long while logNo is int, so a log number from getLogNo widens into setRelateLogno
 	   * without loss, but a value above Integer.MAX_VALUE stored here cannot be passed back to
 	   * setLogNo without a narrowing cast.
 	   */
 	  private long relateLogno = 0;

 	  /**
 	   * posx and posy are stored exactly as given, with no bounds, and may be negative.
 	   */
 	  private int posx = 0;

 	  private int posy = 0;

 	  private String flag = "";

	  private String licenseNo = "";

	  private String relatecontractNo = "";

	  private String riskCategory = "";

	  private String insuredCode = "";

	  private String insuredName = "";

	  private String identifyType = "";

	  private String identifyNumber = "";

 	  private String reinsStatus = "";

 	  private String policyNo = "";

	  private String claimNo = "";

	  /**
	   * Leaves every field at its declared default: "" for strings, 0 for numbers.
	   */
	  public WflogStoreDtoBase(){};	  

	  public void setFlowID(String flowID){
		 // Stores the return value of StringUtils.rightTrim rather than the argument itself, so
		 // getFlowID can differ from what was passed in; every other String setter below does the
		 // same.
		 this.flowID = StringUtils.rightTrim(flowID);
	  }	  
	  public String getFlowID(){
		return this.flowID;
 	  }

	  public void setLogNo(int logNo){
		// Numeric setters store the argument unchanged, with no trimming and no range check.
		this.logNo = logNo;
	  }	  
	  public int getLogNo(){
		return this.logNo;
 	  }

	  public void setModelNo(int modelNo){
		this.modelNo = modelNo;
	  }	  
	  public int getModelNo(){
		return this.modelNo;
 	  }

	  public void setNodeNo(int nodeNo){
		this.nodeNo = nodeNo;
	  }	  
	  public int getNodeNo(){
		return this.nodeNo;
 	  }

	  public void setNodeName(String nodeName){
		 this.nodeName = StringUtils.rightTrim(nodeName);
	  }	  
	  public String getNodeName(){
		return this.nodeName;
 	  }

	  public void setDeptCode(String deptCode){
		 this.deptCode = StringUtils.rightTrim(deptCode);
	  }	  
	  public String getDeptCode(){
		return this.deptCode;
 	  }

	  public void setDeptName(String deptName){
		 this.deptName = StringUtils.rightTrim(deptName);
	  }	  
	  public String getDeptName(){
		return this.deptName;
 	  }

	  public void setOperatorCode(String operatorCode){
		 this.operatorCode = StringUtils.rightTrim(operatorCode);
	  }	  
	  public String getOperatorCode(){
		return this.operatorCode;
 	  }

	  public void setOperatorName(String operatorName){
		 this.operatorName = StringUtils.rightTrim(operatorName);
	  }	  
	  public String getOperatorName(){
		return this.operatorName;
 	  }

	  public void setFlowinTime(String flowinTime){
		 // Trimmed like the other strings, so a time value passed in is kept as rightTrim returns
		 // it and is not normalized any further.
		 this.flowinTime = StringUtils.rightTrim(flowinTime);
	  }	  
	  public String getFlowinTime(){
		return this.flowinTime;
 	  }

	  public void setTimeLimit(int timeLimit){
		this.timeLimit = timeLimit;
	  }	  
	  public int getTimeLimit(){
		return this.timeLimit;
 	  }

	  public void setHandleTime(String handleTime){
		 this.handleTime = StringUtils.rightTrim(handleTime);
	  }	  
	  public String getHandleTime(){
		return this.handleTime;
 	  }

	  public void setSubmitTime(String submitTime){
		 this.submitTime = StringUtils.rightTrim(submitTime);
	  }	  
	  public String getSubmitTime(){
		return this.submitTime;
 	  }

	  public void setNodeStatus(String nodeStatus){
		 this.nodeStatus = StringUtils.rightTrim(nodeStatus);
	  }	  
	  public String getNodeStatus(){
		return this.nodeStatus;
 	  }

	  public void setFlowStatus(String flowStatus){
		 this.flowStatus = StringUtils.rightTrim(flowStatus);
	  }	  
	  public String getFlowStatus(){
		return this.flowStatus;
 	  }

	  public void setPackAgeId(String packAgeId){
		 this.packAgeId = StringUtils.rightTrim(packAgeId);
	  }	  
	  public String getPackAgeId(){
		return this.packAgeId;
 	  }

	  public void setBusinessType(String businessType){
		 this.businessType = StringUtils.rightTrim(businessType);
	  }	  
	  public String getBusinessType(){
		return this.businessType;
 	  }

	  public void setBusinessNo(String businessNo){
		 this.businessNo = StringUtils.rightTrim(businessNo);
	  }	  
	  public String getBusinessNo(){
		return this.businessNo;
 	  }

	  public void setContractNo(String contractNo){
		 this.contractNo = StringUtils.rightTrim(contractNo);
	  }	  
	  public String getContractNo(){
		return this.contractNo;
 	  }

	  public void setClassCode(String classCode){
		 this.classCode = StringUtils.rightTrim(classCode);
	  }	  
	  public String getClassCode(){
		return this.classCode;
 	  }

	  public void setRiskCode(String riskCode){
		 this.riskCode = StringUtils.rightTrim(riskCode);
	  }	  
	  public String getRiskCode(){
		return this.riskCode;
 	  }

	  public void setMakeCom(String makeCom){
		 this.makeCom = StringUtils.rightTrim(makeCom);
	  }	  
	  public String getMakeCom(){
		return this.makeCom;
 	  }

	  public void setComCode(String comCode){
		 this.comCode = StringUtils.rightTrim(comCode);
	  }	  
	  public String getComCode(){
		return this.comCode;
 	  }

	  public void setHandlerCode(String handlerCode){
		 this.handlerCode = StringUtils.rightTrim(handlerCode);
	  }	  
	  public String getHandlerCode(){
		return this.handlerCode;
 	  }

	  public void setHandler1Code(String handler1Code){
		 this.handler1Code = StringUtils.rightTrim(handler1Code);
	  }	  
	  public String getHandler1Code(){
		return this.handler1Code;
 	  }

	  public void setRelateFlowid(String relateFlowid){
		 this.relateFlowid = StringUtils.rightTrim(relateFlowid);
	  }	  
	  public String getRelateFlowid(){
		return this.relateFlowid;
 	  }

	  public void setRelateLogno(long relateLogno){
		// Takes a long, unlike the int log and node numbers.
		this.relateLogno = relateLogno;
	  }	  
	  public long getRelateLogno(){
		return this.relateLogno;
 	  }

	  public void setPosx(int posx){
		this.posx = posx;
	  }	  
	  public int getPosx(){
		return this.posx;
 	  }

	  public void setPosy(int posy){
		this.posy = posy;
	  }	  
	  public int getPosy(){
		return this.posy;
 	  }

	  public void setFlag(String flag){
		 // Flag is free text here; the setter checks no set of allowed values.
		 this.flag = StringUtils.rightTrim(flag);
	  }	  
	  public String getFlag(){
		return this.flag;
 	  }

	  public void setLicenseNo(String licenseNo){
		 this.licenseNo = StringUtils.rightTrim(licenseNo);
	  }	  
	  public String getLicenseNo(){
		return this.licenseNo;
 	  }

	  public void setRelatecontractNo(String relatecontractNo){
		 this.relatecontractNo = StringUtils.rightTrim(relatecontractNo);
	  }	  
	  public String getRelatecontractNo(){
		return this.relatecontractNo;
 	  }

	  public void setRiskCategory(String riskCategory){
		 this.riskCategory = StringUtils.rightTrim(riskCategory);
	  }	  
	  public String getRiskCategory(){
		return this.riskCategory;
 	  }

	  public void setInsuredCode(String insuredCode){
		 this.insuredCode = StringUtils.rightTrim(insuredCode);
	  }	  
	  public String getInsuredCode(){
		return this.insuredCode;
 	  }

	  public void setInsuredName(String insuredName){
		 this.insuredName = StringUtils.rightTrim(insuredName);
	  }	  
	  public String getInsuredName(){
		return this.insuredName;
 	  }

	  public void setIdentifyType(String identifyType){
		 this.identifyType = StringUtils.rightTrim(identifyType);
	  }	  
	  public String getIdentifyType(){
		return this.identifyType;
 	  }

	  public void setIdentifyNumber(String identifyNumber){
		 this.identifyNumber = StringUtils.rightTrim(identifyNumber);
	  }	  
	  public String getIdentifyNumber(){
		return this.identifyNumber;
 	  }

	  public void setReinsStatus(String reinsStatus){
		 this.reinsStatus = StringUtils.rightTrim(reinsStatus);
	  }	  
	  public String getReinsStatus(){
		return this.reinsStatus;
 	  }

	  public void setPolicyNo(String policyNo){
		 this.policyNo = StringUtils.rightTrim(policyNo);
	  }	  
	  public String getPolicyNo(){
		return this.policyNo;
 	  }

	  public void setClaimNo(String claimNo){
		 // Last field; like the others it is trimmed on write and returned as stored.
		 this.claimNo = StringUtils.rightTrim(claimNo);
	  }	  
	  public String getClaimNo(){
		return this.claimNo;
 	  }

}
