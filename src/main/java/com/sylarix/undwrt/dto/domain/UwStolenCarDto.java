/*
 * Extends the stolen-car record with one extra String, operateFlag, which starts as "" and is
 * passed through StringUtils.rightTrim on set, matching the inherited string setters.
 */
package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class UwStolenCarDto extends UwStolenCarDtoBase implements Serializable {
    //Add custom attribute definition
    private String operateFlag = "";

    public UwStolenCarDto() {
        super();
    }

    public void setOperateFlag(String value) {
        this.operateFlag = StringUtils.rightTrim(value);
    }

    public String getOperateFlag() {
        return operateFlag;
    }
}
