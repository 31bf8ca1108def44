/*
 * Adds no members of its own; all state and accessors come from WfMessageDtoBase.
 */
package com.sylarix.undwrt.dto.domain;

import java.io.Serializable;

public class WfMessageDto extends WfMessageDtoBase
        implements Serializable {
}
