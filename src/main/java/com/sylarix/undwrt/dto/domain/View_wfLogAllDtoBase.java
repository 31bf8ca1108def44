/*
 * Carries one row of the workflow-log view as a serializable bean: string identifiers, names,
 * codes and times, plus long counters and coordinates. Every String setter stores
 * StringUtils.rightTrim of its argument, so values read back are what that call returned rather
 * than the raw input. Every long setter stores its value unchanged. Fields start as "" or 0L, so
 * getters on a freshly built object return those defaults, never null. The subclass reads
 * nodeStatus through getNodeStatus to build its status label.
 */
package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class View_wfLogAllDtoBase implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across recompiles, as long as
     * changes to the fields stay compatible. The subclass declares its own 1L as well.
     */
    private static final long serialVersionUID = 1L;

    //@Constructor
    public View_wfLogAllDtoBase() {
    }

    //@Field
    private String flowID = "";

    /**
     * logNo, modelNo and nodeNo are longs stored without trimming or checks. 0L is both the
     * default and a legal value, so it does not mark a field as unset.
     */
    private long logNo = 0L;

    private long modelNo = 0L;

    private long nodeNo = 0L;

    /**
     * Several codes have their names stored beside them: nodeNo with nodeName, deptCode with
     * deptName, and operatorCode with operatorName. The members of each pair are set
     * independently, and nothing in this class keeps them consistent.
     */
    private String nodeName = "";

    private String deptCode = "";

    private String deptName = "";

    private String operatorCode = "";

    private String operatorName = "";

    /**
     * flowInTime, handleTime and submitTime hold times as text, not as DateTime, so no parsing or
     * format check happens here, and timeLimit is a plain long with no unit enforced.
     */
    private String flowInTime = "";

    private long timeLimit = 0L;

    private String handleTime = "";

    private String submitTime = "";

    /**
     * nodeStatus is the code that View_wfLogAllDto.getNodeStatusName maps to a label. Only the
     * strings "0" through "5" are mapped there.
     */
    private String nodeStatus = "";

    private String flowStatus = "";

    private String packageID = "";

    /**
     * businessType and businessNo are stored side by side, with no check that the number fits the
     * type.
     */
    private String businessType = "";

    private String businessNo = "";

    private String contractNo = "";

    private String classCode = "";

    private String riskCode = "";

    /**
     * makeCom and comCode are separate fields with separate setters. The subclass's comName is
     * filled only through its own setter, never from either of them.
     */
    private String makeCom = "";

    private String comCode = "";

    private String handlerCode = "";

    private String handler1Code = "";

    private String relateFlowID = "";

    /**
     * relateFlowID and relateLogNo are set independently, and nothing here checks that they point
     * to an existing log row.
     */
    private long relateLogNo = 0L;

    /**
     * posX and posY are longs with no bounds, so negative values are accepted.
     */
    private long posX = 0L;

    private long posY = 0L;

    /**
     * flag is a free string; this class checks it against no list of allowed values.
     */
    private String flag = "";

    private String licenseNo = "";

    /**
     * relateContractNo is independent of contractNo, and neither setter reads or updates the
     * other.
     */
    private String relateContractNo = "";

    private String riskCategory = "";

    private String insuredCode = "";

    private String insuredName = "";

    /**
     * identifyType and identifyNumber are set separately, and nothing checks that a number's
     * format fits its type.
     */
    private String identifyType = "";

    private String identifyNumber = "";

    private String reinsStatus = "";

    /**
     * policyNo and claimNo are trimmed strings, so "" is both the default and what a caller gets
     * back when neither has been set.
     */
    private String policyNo = "";

    private String claimNo = "";

    //@Method
    public void setFlowID(String flowID) {
        this.flowID = StringUtils.rightTrim(flowID);
    }

    public String getFlowID() {
        return this.flowID;
    }

    public void setLogNo(long logNo) {
        this.logNo = logNo;
    }

    public long getLogNo() {
        return this.logNo;
    }

    public void setModelNo(long modelNo) {
        this.modelNo = modelNo;
    }

    public long getModelNo() {
        return this.modelNo;
    }

    public void setNodeNo(long nodeNo) {
        this.nodeNo = nodeNo;
    }

    public long getNodeNo() {
        return this.nodeNo;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = StringUtils.rightTrim(nodeName);
    }

    public String getNodeName() {
        return this.nodeName;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = StringUtils.rightTrim(deptCode);
    }

    public String getDeptCode() {
        return this.deptCode;
    }

    public void setDeptName(String deptName) {
        this.deptName = StringUtils.rightTrim(deptName);
    }

    public String getDeptName() {
        return this.deptName;
    }

    public void setOperatorCode(String operatorCode) {
        this.operatorCode = StringUtils.rightTrim(operatorCode);
    }

    public String getOperatorCode() {
        return this.operatorCode;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = StringUtils.rightTrim(operatorName);
    }

    public String getOperatorName() {
        return this.operatorName;
    }

    public void setFlowInTime(String flowInTime) {
        this.flowInTime = StringUtils.rightTrim(flowInTime);
    }

    public String getFlowInTime() {
        return this.flowInTime;
    }

    public void setTimeLimit(long timeLimit) {
        this.timeLimit = timeLimit;
    }

    public long getTimeLimit() {
        return this.timeLimit;
    }

    public void setHandleTime(String handleTime) {
        this.handleTime = StringUtils.rightTrim(handleTime);
    }

    public String getHandleTime() {
        return this.handleTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = StringUtils.rightTrim(submitTime);
    }

    public String getSubmitTime() {
        return this.submitTime;
    }

    /**
     * The subclass compares the stored value with an exact equals, so what it sees is the string
     * returned by StringUtils.rightTrim here. If that string is not one of "0" to "5", no label is
     * produced.
     */
    public void setNodeStatus(String nodeStatus) {
        this.nodeStatus = StringUtils.rightTrim(nodeStatus);
    }

    public String getNodeStatus() {
        return this.nodeStatus;
    }

    /**
     * The subclass maps only nodeStatus to a label; flowStatus is returned exactly as stored.
     */
    public void setFlowStatus(String flowStatus) {
        this.flowStatus = StringUtils.rightTrim(flowStatus);
    }

    public String getFlowStatus() {
        return this.flowStatus;
    }

    public void setPackageID(String packageID) {
        this.packageID = StringUtils.rightTrim(packageID);
    }

    public String getPackageID() {
        return this.packageID;
    }

    public void setBusinessType(String businessType) {
        this.businessType = StringUtils.rightTrim(businessType);
    }

    public String getBusinessType() {
        return this.businessType;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = StringUtils.rightTrim(businessNo);
    }

    public String getBusinessNo() {
        return this.businessNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = StringUtils.rightTrim(contractNo);
    }

    public String getContractNo() {
        return this.contractNo;
    }

    public void setClassCode(String classCode) {
        this.classCode = StringUtils.rightTrim(classCode);
    }

    public String getClassCode() {
        return this.classCode;
    }

    public void setRiskCode(String riskCode) {
        this.riskCode = StringUtils.rightTrim(riskCode);
    }

    public String getRiskCode() {
        return this.riskCode;
    }

    public void setMakeCom(String makeCom) {
        this.makeCom = StringUtils.rightTrim(makeCom);
    }

    public String getMakeCom() {
        return this.makeCom;
    }

    public void setComCode(String comCode) {
        this.comCode = StringUtils.rightTrim(comCode);
    }

    public String getComCode() {
        return this.comCode;
    }

    public void setHandlerCode(String handlerCode) {
        this.handlerCode = StringUtils.rightTrim(handlerCode);
    }

    public String getHandlerCode() {
        return this.handlerCode;
    }

    public void setHandler1Code(String handler1Code) {
        this.handler1Code = StringUtils.rightTrim(handler1Code);
    }

    public String getHandler1Code() {
        return this.handler1Code;
    }

    public void setRelateFlowID(String relateFlowID) {
        this.relateFlowID = StringUtils.rightTrim(relateFlowID);
    }

    public String getRelateFlowID() {
        return this.relateFlowID;
    }

    public void setRelateLogNo(long relateLogNo) {
        this.relateLogNo = relateLogNo;
    }

    public long getRelateLogNo() {
        return this.relateLogNo;
    }

    public void setPosX(long posX) {
        this.posX = posX;
    }

    public long getPosX() {
        return this.posX;
    }

    public void setPosY(long posY) {
        this.posY = posY;
    }

    public long getPosY() {
        return this.posY;
    }

    public void setFlag(String flag) {
        this.flag = StringUtils.rightTrim(flag);
    }

    public String getFlag() {
        return this.flag;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = StringUtils.rightTrim(licenseNo);
    }

    public String getLicenseNo() {
        return this.licenseNo;
    }

    public void setRelateContractNo(String relateContractNo) {
        this.relateContractNo = StringUtils.rightTrim(relateContractNo);
    }

    public String getRelateContractNo() {
        return this.relateContractNo;
    }

    public void setRiskCategory(String riskCategory) {
        this.riskCategory = StringUtils.rightTrim(riskCategory);
    }

    public String getRiskCategory() {
        return this.riskCategory;
    }

    public void setInsuredCode(String insuredCode) {
        this.insuredCode = StringUtils.rightTrim(insuredCode);
    }

    public String getInsuredCode() {
        return this.insuredCode;
    }

    public void setInsuredName(String insuredName) {
        this.insuredName = StringUtils.rightTrim(insuredName);
    }

    public String getInsuredName() {
        return this.insuredName;
    }

    public void setIdentifyType(String identifyType) {
        this.identifyType = StringUtils.rightTrim(identifyType);
    }

    public String getIdentifyType() {
        return this.identifyType;
    }

    public void setIdentifyNumber(String identifyNumber) {
        this.identifyNumber = StringUtils.rightTrim(identifyNumber);
    }

    public String getIdentifyNumber() {
        return this.identifyNumber;
    }

    public void setReinsStatus(String reinsStatus) {
        this.reinsStatus = StringUtils.rightTrim(reinsStatus);
    }

    public String getReinsStatus() {
        return this.reinsStatus;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = StringUtils.rightTrim(policyNo);
    }

    public String getPolicyNo() {
        return this.policyNo;
    }

    public void setClaimNo(String claimNo) {
        this.claimNo = StringUtils.rightTrim(claimNo);
    }

    public String getClaimNo() {
        return this.claimNo;
    }

}
