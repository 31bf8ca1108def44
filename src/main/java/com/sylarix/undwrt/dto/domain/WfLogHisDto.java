/*
 * Extends WfLogHisDtoBase with one extra field, handleText, which starts as an empty string and is
 * stored through StringUtils.rightTrim.
 */
package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class WfLogHisDto extends WfLogHisDtoBase
    implements Serializable {
    private String handleText = "";

    public void setHandleText(String handleText) {
        this.handleText = StringUtils.rightTrim(handleText);
    }

    public String getHandleText() {
        return this.handleText;
    }
}
