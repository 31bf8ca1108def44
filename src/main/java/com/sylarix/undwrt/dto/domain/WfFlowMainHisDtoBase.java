/*
 * Carries one row of flow history as a serializable bean: a flow's ID, name, status, creation and
 * closing dates, a model number and a flag. Every String field starts as an empty string, so its
 * getter returns "" rather than null until the setter runs. Each String setter stores whatever
 * StringUtils.rightTrim returns for its argument, so a value read back may differ from the one
 * passed in.
 */
package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class WfFlowMainHisDtoBase implements Serializable {

    public WfFlowMainHisDtoBase() {
    }
    private String flowID = "";
    private String flowName = "";
    private String flowStatus = "";
    /**
     * Both dates are kept as plain strings, and nothing here parses or checks their format.
     */
    private String creatDate = "";
    private String closeDate = "";
    private int modelNo = 0;
    private String flag = "";

    public void setFlowID(String flowID) {
        this.flowID = StringUtils.rightTrim(flowID);
    }

    public String getFlowID() {
        return this.flowID;
    }

    public void setFlowName(String flowName) {
        this.flowName = StringUtils.rightTrim(flowName);
    }

    public String getFlowName() {
        return this.flowName;
    }

    public void setFlowStatus(String flowStatus) {
        this.flowStatus = StringUtils.rightTrim(flowStatus);
    }

    public String getFlowStatus() {
        return this.flowStatus;
    }

    public void setCreatDate(String creatDate) {
        this.creatDate = StringUtils.rightTrim(creatDate);
    }

    public String getCreatDate() {
        return this.creatDate;
    }

    public void setCloseDate(String closeDate) {
        this.closeDate = StringUtils.rightTrim(closeDate);
    }

    public String getCloseDate() {
        return this.closeDate;
    }

    /**
     * modelNo is the only field stored as given, with no trimming or range check.
     */
    public void setModelNo(int modelNo) {
        this.modelNo = modelNo;
    }

    public int getModelNo() {
        return this.modelNo;
    }

    public void setFlag(String flag) {
        this.flag = StringUtils.rightTrim(flag);
    }

    public String getFlag() {
        return this.flag;
    }

}
