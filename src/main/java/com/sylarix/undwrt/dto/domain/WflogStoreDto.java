/*
 * Adds only serialVersionUID 1L to WflogStoreDtoBase, inheriting everything else.
 */
package com.sylarix.undwrt.dto.domain;

import java.io.Serializable;

public class WflogStoreDto extends WflogStoreDtoBase implements Serializable {
	private static final long serialVersionUID = 1L;
	
}
