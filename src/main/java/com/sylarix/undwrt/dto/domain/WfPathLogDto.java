/*
 * Adds no members of its own; all state and accessors come from WfPathLogDtoBase.
 */
package com.sylarix.undwrt.dto.domain;

import java.io.Serializable;

public class WfPathLogDto extends WfPathLogDtoBase
        implements Serializable {
}
