/*
 * Adds no members of its own; all state and accessors come from WfPackageDtoBase.
 */
package com.sylarix.undwrt.dto.domain;

import java.io.Serializable;

public class WfPackageDto extends WfPackageDtoBase
        implements Serializable {
}
