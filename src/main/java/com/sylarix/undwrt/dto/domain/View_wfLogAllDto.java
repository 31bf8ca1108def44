/*
 * Extends the workflow-log view row with a company name and a readable node-status label.
 * getNodeStatusName recomputes that label from getNodeStatus on each call and stores it in
 * nodeStatusName.
 */
package com.sylarix.undwrt.dto.domain;

import java.io.Serializable;

public class View_wfLogAllDto extends View_wfLogAllDtoBase implements Serializable {
    private static final long serialVersionUID = 1L;

    //Add custom attribute definition
    String comName = "";

    private String nodeStatusName = "";

    public View_wfLogAllDto() {
        super();
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    /**
     * The six ifs are independent, but the codes differ, so at most one matches. For example, "3"
     * yields the processed-but-not-forwarded label. An unlisted code such as "9" leaves
     * nodeStatusName as it was and returns it, so the result is "" or whatever a setter or an
     * earlier call stored.
     */
    public String getNodeStatusName() {
        String strNodeStatus = getNodeStatus();

        if (strNodeStatus.equals("1")) {
            nodeStatusName = "待处理"; 
        }
        if (strNodeStatus.equals("2")) {
            nodeStatusName = "正在处理"; 
        }
        if (strNodeStatus.equals("3")) {
            nodeStatusName = "已处理未流转"; 
        }
        if (strNodeStatus.equals("4")) {
            nodeStatusName = "已处理流转"; 
        }
        if (strNodeStatus.equals("0")) {
            nodeStatusName = "已处理完毕"; 
        }
        if (strNodeStatus.equals("5")) {
            nodeStatusName = "打回"; 
        }
        return nodeStatusName;
    }

    public void setNodeStatusName(String nodeStatusName) {
        this.nodeStatusName = nodeStatusName;
    }
}
