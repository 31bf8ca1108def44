/*
 * Adds no fields or behaviour to WfForeignKeyDtoBase beyond a public no-argument constructor.
 */
package com.sylarix.undwrt.dto.domain;

import java.io.Serializable;

public class WfForeignKeyDto extends WfForeignKeyDtoBase implements Serializable {
    public WfForeignKeyDto() {
    }
}
