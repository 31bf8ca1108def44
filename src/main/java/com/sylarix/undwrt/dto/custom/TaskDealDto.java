/*
 * Reports the outcome of submitting one workflow task: callers record the flow and business
 * identifiers, set whether submission succeeded, and store the returned message.
 */
package com.sylarix.undwrt.dto.custom;

public class TaskDealDto{

    private String flowId = null;

    private String businessNo = null;

    /**
     * Starts false, so a task counts as not submitted until setSubmitted(true) is called.
     * submitTip stays null until a message is set.
     */
    private boolean submitted = false;

    private String submitTip = null;



    public String getFlowId() {
        return flowId;
    }
    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public String getBusinessNo() {
        return businessNo;
    }
    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    /**
     * 代办任务是否提交成功标识。
     * @param submitted
     */
    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }
    public boolean isSubmitted() {
        return submitted;
    }

    /**
     * 任务提交的返回信息。
     * @param submitTip
     */
    public void setSubmitTip(String submitTip) {
        this.submitTip = submitTip;
    }
    public String getSubmitTip() {
        return submitTip;
    }
}
