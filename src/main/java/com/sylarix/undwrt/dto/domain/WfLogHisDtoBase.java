/*
 * Holds one record of 41 fields as a flat serializable bean: identifiers for flow, node, task and
 * package, department and operator codes and names, time values kept as text, status strings,
 * business and contract codes, and two integer coordinates. Each field has one getter and one
 * setter. No setter reads or changes any field but its own, so calls can come in any order and any
 * subset can be filled. String setters store the result of StringUtils.rightTrim, while the seven
 * int setters store their argument unchanged.
 */
package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class WfLogHisDtoBase
        implements Serializable {
    /**
     * String fields start as an empty string, not null, so a getter called before its setter
     * returns an empty string.
     */
    private String flowID = "";
    /**
     * Int fields start at zero, and a setter may also store zero, so a reader cannot tell an unset
     * number from an explicit zero.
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
     * The time fields are plain text with no date type, so any format check or parsing belongs to
     * the code that fills or reads them.
     */
    private String flowInTime = "";
    /**
     * Stored as any int, with no range check, so negative values are kept.
     */
    private int timeLimit = 0;
    private String handleTime = "";
    private String submitTime = "";
    private String nodeStatus = "";
    private String flowStatus = "";
    /**
     * packageID is also a field of WfPackageDtoBase and WfPackageHisDtoBase, whose setters pass it
     * through the same StringUtils.rightTrim call, so it is stored the same way in all three
     * beans.
     */
    private String packageID = "";
    private String businessType = "";
    private String businessNo = "";
    private String conditionDesc = "";
    private String contractNo = "";
    private String classCode = "";
    private String riskCode = "";
    private String makeCom = "";
    private String comCode = "";
    private String handlerCode = "";
    /**
     * handler1Code is separate from handlerCode, and neither setter touches the other's field.
     */
    private String handler1Code = "";
    private String objectName = "";
    private int taskNo = 0;
    private String taskType = "";
    private String nodeType = "";
    private String titleStr = "";
    private String keyIn = "";
    private String keyOut = "";
    /**
     * subFlowID and mainFlowID are separate strings, and nothing here checks how they relate to
     * flowID or to each other.
     */
    private String subFlowID = "";
    private String mainFlowID = "";
    /**
     * posX and posY are plain ints with no bounds check, and each is set on its own.
     */
    private int posX = 0;
    private int posY = 0;
    private String endFlag = "";
    private String beforeHandlerCode = "";
    private String beforeHandlerName = "";
    private String flag = "";

    /**
     * Leaves every field at its declared default, so an instance can be made empty and then filled
     * field by field through the setters.
     */
    public WfLogHisDtoBase() {}

    /**
     * Like every String setter in this class, this stores the result of StringUtils.rightTrim, not
     * the raw argument, so the getter may not return the exact object passed in.
     */
    public void setFlowID(String flowID) {
        this.flowID = StringUtils.rightTrim(flowID);
    }

    public String getFlowID() {
        return flowID;
    }

    /**
     * Like the other int setters, this stores its argument unchanged, with no range or uniqueness
     * check.
     */
    public void setLogNo(int logNo) {
        this.logNo = logNo;
    }

    public int getLogNo() {
        return logNo;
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

    public void setNodeName(String nodeName) {
        this.nodeName = StringUtils.rightTrim(nodeName);
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = StringUtils.rightTrim(deptCode);
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptName(String deptName) {
        this.deptName = StringUtils.rightTrim(deptName);
    }

    public String getDeptName() {
        return deptName;
    }

    public void setOperatorCode(String operatorCode) {
        this.operatorCode = StringUtils.rightTrim(operatorCode);
    }

    public String getOperatorCode() {
        return operatorCode;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = StringUtils.rightTrim(operatorName);
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setFlowInTime(String flowInTime) {
        this.flowInTime = StringUtils.rightTrim(flowInTime);
    }

    public String getFlowInTime() {
        return flowInTime;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public void setHandleTime(String handleTime) {
        this.handleTime = StringUtils.rightTrim(handleTime);
    }

    public String getHandleTime() {
        return handleTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = StringUtils.rightTrim(submitTime);
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setNodeStatus(String nodeStatus) {
        this.nodeStatus = StringUtils.rightTrim(nodeStatus);
    }

    public String getNodeStatus() {
        return nodeStatus;
    }

    public void setFlowStatus(String flowStatus) {
        this.flowStatus = StringUtils.rightTrim(flowStatus);
    }

    public String getFlowStatus() {
        return flowStatus;
    }

    public void setPackageID(String packageID) {
        this.packageID = StringUtils.rightTrim(packageID);
    }

    public String getPackageID() {
        return packageID;
    }

    public void setBusinessType(String businessType) {
        this.businessType = StringUtils.rightTrim(businessType);
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = StringUtils.rightTrim(businessNo);
    }

    public String getBusinessNo() {
        return businessNo;
    }

    public void setConditionDesc(String conditionDesc) {
        this.conditionDesc = StringUtils.rightTrim(conditionDesc);
    }

    public String getConditionDesc() {
        return conditionDesc;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = StringUtils.rightTrim(contractNo);
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setClassCode(String classCode) {
        this.classCode = StringUtils.rightTrim(classCode);
    }

    public String getClassCode() {
        return classCode;
    }

    public void setRiskCode(String riskCode) {
        this.riskCode = StringUtils.rightTrim(riskCode);
    }

    public String getRiskCode() {
        return riskCode;
    }

    public void setMakeCom(String makeCom) {
        this.makeCom = StringUtils.rightTrim(makeCom);
    }

    public String getMakeCom() {
        return makeCom;
    }

    public void setComCode(String comCode) {
        this.comCode = StringUtils.rightTrim(comCode);
    }

    public String getComCode() {
        return comCode;
    }

    /**
     * Changing the handler code here does not update beforeHandlerCode or beforeHandlerName, which
     * are set through their own setters.
     */
    public void setHandlerCode(String handlerCode) {
        this.handlerCode = StringUtils.rightTrim(handlerCode);
    }

    public String getHandlerCode() {
        return handlerCode;
    }

    public void setHandler1Code(String handler1Code) {
        this.handler1Code = StringUtils.rightTrim(handler1Code);
    }

    public String getHandler1Code() {
        return handler1Code;
    }

    public void setObjectName(String objectName) {
        this.objectName = StringUtils.rightTrim(objectName);
    }

    public String getObjectName() {
        return objectName;
    }

    /**
     * taskNo is stored alone; no setter here ties it to taskType, nodeNo or logNo.
     */
    public void setTaskNo(int taskNo) {
        this.taskNo = taskNo;
    }

    public int getTaskNo() {
        return taskNo;
    }

    public void setTaskType(String taskType) {
        this.taskType = StringUtils.rightTrim(taskType);
    }

    public String getTaskType() {
        return taskType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = StringUtils.rightTrim(nodeType);
    }

    public String getNodeType() {
        return nodeType;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = StringUtils.rightTrim(titleStr);
    }

    public String getTitleStr() {
        return titleStr;
    }

    public void setKeyIn(String keyIn) {
        this.keyIn = StringUtils.rightTrim(keyIn);
    }

    public String getKeyIn() {
        return keyIn;
    }

    public void setKeyOut(String keyOut) {
        this.keyOut = StringUtils.rightTrim(keyOut);
    }

    public String getKeyOut() {
        return keyOut;
    }

    public void setSubFlowID(String subFlowID) {
        this.subFlowID = StringUtils.rightTrim(subFlowID);
    }

    public String getSubFlowID() {
        return subFlowID;
    }

    public void setMainFlowID(String mainFlowID) {
        this.mainFlowID = StringUtils.rightTrim(mainFlowID);
    }

    public String getMainFlowID() {
        return mainFlowID;
    }

    public void setPosX(int posX) {
        this.posX = posX;
    }

    public int getPosX() {
        return posX;
    }

    public void setPosY(int posY) {
        this.posY = posY;
    }

    public int getPosY() {
        return posY;
    }

    /**
     * endFlag and flag are separate free-form strings; this class gives no values a special
     * meaning.
     */
    public void setEndFlag(String endFlag) {
        this.endFlag = StringUtils.rightTrim(endFlag);
    }

    public String getEndFlag() {
        return endFlag;
    }

    public void setBeforeHandlerCode(String beforeHandlerCode) {
        this.beforeHandlerCode = StringUtils.rightTrim(beforeHandlerCode);
    }

    public String getBeforeHandlerCode() {
        return beforeHandlerCode;
    }

    public void setBeforeHandlerName(String beforeHandlerName) {
        this.beforeHandlerName = StringUtils.rightTrim(beforeHandlerName);
    }

    public String getBeforeHandlerName() {
        return beforeHandlerName;
    }

    public void setFlag(String flag) {
        this.flag = StringUtils.rightTrim(flag);
    }

    public String getFlag() {
        return flag;
    }
}
