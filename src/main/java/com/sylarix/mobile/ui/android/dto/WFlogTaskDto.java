/*
 * Holds one workflow log task row as public strings that start empty. It covers the business
 * number, insured name, model, flow and node identifiers, node name and status, entry time, risk,
 * department, operator, business type and class code. Accessors store and return values with no
 * checks or parsing.
 */
package com.sylarix.mobile.ui.android.dto;

public class WFlogTaskDto {
	private static final long serialVersionUID = 1L;
	public String businessNo = "";            //报案号码
	public String insuredName = "";   //1.被保人;2.车牌号
	public String modelNO = "";
	/**
	 * flowID and nodeNO use upper-case ID and NO, so their bean property names differ from flowId
	 * in SubmitTaskDto and UndwrtTaskShowDto.
	 */
	public String flowID = "";
	public String nodeNO = "";
	public String nodeName = "";//节点名称
	public String flowInTime ="";
	public String riskName = "";
	//辅助
	public String riskCode = "";
	public String deptName = "";
	public String operateName = "";
	// "1"0.已结案;1.未结案;2.单证代录单待提交;3.未锁定;4.锁定;#
	public String nodeStatus = "";
	public String businessType = "";
	public String classCode = "";
	/**
	 * flowInTime is plain text, so comparing two values orders them by characters, not by time,
	 * unless the producer writes a fixed-width format.
	 */
	public String getFlowInTime() {
		return flowInTime;
	}
	public void setFlowInTime(String flowInTime) {
		this.flowInTime = flowInTime;
	}
	public String getBusinessNo() {
		return businessNo;
	}
	public void setBusinessNo(String businessNo) {
		this.businessNo = businessNo;
	}
	public String getInsuredName() {
		return insuredName;
	}
	public void setInsuredName(String insuredName) {
		this.insuredName = insuredName;
	}
	public String getModelNO() {
		return modelNO;
	}
	public void setModelNO(String modelNO) {
		this.modelNO = modelNO;
	}
	public String getFlowID() {
		return flowID;
	}
	public void setFlowID(String flowID) {
		this.flowID = flowID;
	}
	public String getNodeNO() {
		return nodeNO;
	}
	public void setNodeNO(String nodeNO) {
		this.nodeNO = nodeNO;
	}
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public String getRiskName() {
		return riskName;
	}
	public void setRiskName(String riskName) {
		this.riskName = riskName;
	}
	public String getNodeName() {
		return nodeName;
	}
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}
	public String getDeptName() {
		return deptName;
	}
	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
	public String getOperateName() {
		return operateName;
	}
	public void setOperateName(String operateName) {
		this.operateName = operateName;
	}
	public String getNodeStatus() {
		return nodeStatus;
	}
	public void setNodeStatus(String nodeStatus) {
		this.nodeStatus = nodeStatus;
	}
	public String getBusinessType() {
		return businessType;
	}
	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}
	public String getRiskCode() {
		return riskCode;
	}
	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}
	
	public String getClassCode() {
		return classCode;
	}
	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}
	
}
