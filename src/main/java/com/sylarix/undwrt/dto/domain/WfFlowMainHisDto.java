/*
 * Adds nothing to WfFlowMainHisDtoBase; its constructor only calls super.
 */
package com.sylarix.undwrt.dto.domain;

import java.io.Serializable;

public class WfFlowMainHisDto extends WfFlowMainHisDtoBase implements Serializable {

    public WfFlowMainHisDto() {
        super();
    }

}
