/*
 * Carries one re-inspection and loss-verification entry for a claim as a serializable value
 * object: report number, risk code, task id, input date and time, operator and organisation codes
 * and names, operate node, flag, narrative texts and status. Every String field starts empty, and
 * inputDate starts as a new DateTime. Each String setter passes its argument through
 * StringUtils.rightTrim before storing it, while setInputDate keeps the object it is given.
 * Getters return stored values unchanged, and no method depends on another's state or on call
 * order.
 */
package com.sylarix.common_claim.dto.custom;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class PrpLCheckRepairMainDtoBase implements Serializable {
    /**
     * Java serialization compares this value when reading a stream, so changing it makes instances
     * serialized under 1L fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 报案号
     */
    private String registNo = "";
    /**
     * 险别代码
     */
    private String riskCode = "";
    /**
     * 理算任务Id
     */
    private String taskID = "";
    /**
     * 录入日期
     */
    private DateTime inputDate = new DateTime();
    /**
     * 录入时分
     */
    private String inputHour = "";
    /**
     * 录入人员代码
     */
    private String operatorCode = "";
    /**
     * 录入机构代码
     */
    private String comCode = "";
    /**
     * 复勘核损节点
     */
    private String operateNode = "";
    /**
     * 责任标志
     */
    private String flag = "";
    /**
     * 录入人员姓名
     */
    private String operatorCName = "";
    /**
     * 录入机构名称
     */
    private String comCName = "";
    /**
     * 出险经过
     */
    private String accidentContent = "";
    /**
     * 所查问题描述
     */
    private String checkContent = "";
    /**
     * 意见描述
     */
    private String checkView = "";
    /**
     * 核损结论
     */
    private String verifyView = "";
    /**
     * 状态
     */
    private String status = "";

    /**
     * Relies entirely on the field initialisers for defaults, so a fresh instance has empty
     * strings and a new DateTime.
     */
    public PrpLCheckRepairMainDtoBase() {
    }

    /**
     * 报案号
     */
    public void setRegistNo(String registNo) {
        // Trims on write, so getRegistNo and the other String getters return a value that
        // StringUtils.rightTrim has already processed.
        this.registNo = StringUtils.rightTrim(registNo);
    }

    /**
     * 报案号
     */
    public String getRegistNo() {
        return this.registNo;
    }

    /**
     * 险别代码
     */
    public void setRiskCode(String riskCode) {
        this.riskCode = StringUtils.rightTrim(riskCode);
    }

    /**
     * 险别代码
     */
    public String getRiskCode() {
        return this.riskCode;
    }

    /**
     * 理算任务Id
     */
    public void setTaskID(String taskID) {
        this.taskID = StringUtils.rightTrim(taskID);
    }

    /**
     * 理算任务Id
     */
    public String getTaskID() {
        return this.taskID;
    }

    /**
     * 录入日期
     */
    public void setInputDate(DateTime inputDate) {
        // Stores the caller's DateTime reference itself rather than a copy. Passing null replaces
        // the default instance with null.
        this.inputDate = inputDate;
    }

    /**
     * 录入日期
     */
    public DateTime getInputDate() {
        // Hands back the same instance the setter received or the initialiser created.
        return this.inputDate;
    }

    /**
     * 录入时分
     */
    public void setInputHour(String inputHour) {
        // Kept as a separate String from inputDate. Nothing in this class keeps the two
        // consistent, so callers must set both.
        this.inputHour = StringUtils.rightTrim(inputHour);
    }

    /**
     * 录入时分
     */
    public String getInputHour() {
        return this.inputHour;
    }

    /**
     * 录入人员代码
     */
    public void setOperatorCode(String operatorCode) {
        this.operatorCode = StringUtils.rightTrim(operatorCode);
    }

    /**
     * 录入人员代码
     */
    public String getOperatorCode() {
        return this.operatorCode;
    }

    /**
     * 录入机构代码
     */
    public void setComCode(String comCode) {
        this.comCode = StringUtils.rightTrim(comCode);
    }

    /**
     * 录入机构代码
     */
    public String getComCode() {
        return this.comCode;
    }

    /**
     * 复勘核损节点
     */
    public void setOperateNode(String operateNode) {
        this.operateNode = StringUtils.rightTrim(operateNode);
    }

    /**
     * 复勘核损节点
     */
    public String getOperateNode() {
        return this.operateNode;
    }

    /**
     * 责任标志
     */
    public void setFlag(String flag) {
        // Trimmed like the other codes. No set of allowed values is enforced here, so any string
        // is accepted.
        this.flag = StringUtils.rightTrim(flag);
    }

    /**
     * 责任标志
     */
    public String getFlag() {
        return this.flag;
    }

    /**
     * 录入人员姓名
     */
    public void setOperatorCName(String operatorCName) {
        this.operatorCName = StringUtils.rightTrim(operatorCName);
    }

    /**
     * 录入人员姓名
     */
    public String getOperatorCName() {
        return this.operatorCName;
    }

    /**
     * 录入机构名称
     */
    public void setComCName(String comCName) {
        this.comCName = StringUtils.rightTrim(comCName);
    }

    /**
     * 录入机构名称
     */
    public String getComCName() {
        return this.comCName;
    }

    /**
     * 出险经过
     */
    public void setAccidentContent(String accidentContent) {
        // Free-text fields such as this one get the same trailing trim as codes, and no length
        // limit is checked here.
        this.accidentContent = StringUtils.rightTrim(accidentContent);
    }

    /**
     * 出险经过
     */
    public String getAccidentContent() {
        return this.accidentContent;
    }

    /**
     * 所查问题描述
     */
    public void setCheckContent(String checkContent) {
        this.checkContent = StringUtils.rightTrim(checkContent);
    }

    /**
     * 所查问题描述
     */
    public String getCheckContent() {
        return this.checkContent;
    }

    /**
     * 意见描述
     */
    public void setCheckView(String checkView) {
        this.checkView = StringUtils.rightTrim(checkView);
    }

    /**
     * 意见描述
     */
    public String getCheckView() {
        return this.checkView;
    }

    /**
     * 核损结论
     */
    public void setVerifyView(String verifyView) {
        this.verifyView = StringUtils.rightTrim(verifyView);
    }

    /**
     * 核损结论
     */
    public String getVerifyView() {
        return this.verifyView;
    }

    /**
     * 状态
     */
    public void setStatus(String status) {
        // Status is stored as any trimmed string, and no order of transitions between values is
        // checked.
        this.status = StringUtils.rightTrim(status);
    }

    /**
     * 状态
     */
    public String getStatus() {
        return this.status;
    }

}
