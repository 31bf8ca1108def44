/*
 * Adds nothing to WfFlowMainDtoBase; its constructor only calls super.
 */
package com.sylarix.undwrt.dto.domain;

import java.io.Serializable;

public class WfFlowMainDto extends WfFlowMainDtoBase implements Serializable {

    public WfFlowMainDto() {
        super();
    }

}
