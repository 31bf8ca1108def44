/*
 * Adds nothing to WfDataDictDtoBase; its constructor only calls super.
 */
package com.sylarix.undwrt.dto.domain;

import java.io.Serializable;

public class WfDataDictDto extends WfDataDictDtoBase implements Serializable {

    public WfDataDictDto() {
        super();
    }

}
