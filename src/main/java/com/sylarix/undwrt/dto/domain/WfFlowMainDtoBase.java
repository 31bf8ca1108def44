/*
 * Holds flowID, flowName, flowStatus, creatDate, closeDate and flag as strings and modelNo as an
 * int in one serializable bean. Dates are kept as text, and each String setter stores
 * StringUtils.rightTrim of its argument.
 */
package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class structure,
 * and adding, removing or changing members changes that id and stops older serialized forms from
 * loading.
 */
public class WfFlowMainDtoBase implements Serializable {
    /**
     * 流程编号
     */
    private String flowID = "";

    /**
     * 流程名称
     */
    private String flowName = "";

    /**
     * 流程状态
     */
    private String flowStatus = "";

    /**
     * 创建日期
     */
    private String creatDate = "";

    /**
     * 关闭日期
     */
    private String closeDate = "";

    /**
     * 模板编号
     */
    private int modelNo = 0;

    /**
     * 标示
     */
    private String flag = "";

    public WfFlowMainDtoBase() {
    }

    public void setFlowID(String tmpFlowID) {
        this.flowID = StringUtils.rightTrim(tmpFlowID);
    }

    public String getFlowID() {
        return this.flowID;
    }

    public void setFlowName(String tmpFlowName) {
        this.flowName = StringUtils.rightTrim(tmpFlowName);
    }

    public String getFlowName() {
        return this.flowName;
    }

    public void setFlowStatus(String tmpFlowStatus) {
        this.flowStatus = StringUtils.rightTrim(tmpFlowStatus);
    }

    public String getFlowStatus() {
        return this.flowStatus;
    }

    public void setCreatDate(String tmpCreatDate) {
        // creatDate and closeDate are unparsed strings with no order enforced between them, so a
        // close date earlier than the create date is accepted.
        this.creatDate = StringUtils.rightTrim(tmpCreatDate);
    }

    public String getCreatDate() {
        return this.creatDate;
    }

    public void setCloseDate(String tmpCloseDate) {
        this.closeDate = StringUtils.rightTrim(tmpCloseDate);
    }

    public String getCloseDate() {
        return this.closeDate;
    }

    public void setModelNo(int tmpModelNo) {
        // Any int is accepted, including negatives and zero, which is also the default.
        this.modelNo = tmpModelNo;
    }

    public int getModelNo() {
        return this.modelNo;
    }

    public void setFlag(String tmpFlag) {
        this.flag = StringUtils.rightTrim(tmpFlag);
    }

    public String getFlag() {
        return this.flag;
    }
}
