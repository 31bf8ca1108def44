/*
 * Extends the red-list record with an operateFlag string, which starts as "" and is passed through
 * StringUtils.rightTrim on set, like the inherited string fields.
 */
package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class UwRedListDto extends UwRedListDtoBase implements Serializable {
    //Add custom attribute definition
    private String operateFlag = "";

    public UwRedListDto() {
        super();
    }

    public void setOperateFlag(String value) {
        this.operateFlag = StringUtils.rightTrim(value);
    }

    public String getOperateFlag() {
        return operateFlag;
    }
}
