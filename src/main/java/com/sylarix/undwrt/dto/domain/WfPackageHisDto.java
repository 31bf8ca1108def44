/*
 * Adds no members of its own; all state and accessors come from WfPackageHisDtoBase.
 */
package com.sylarix.undwrt.dto.domain;

import java.io.Serializable;

public class WfPackageHisDto extends WfPackageHisDtoBase
        implements Serializable {
}
