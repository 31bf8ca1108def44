package com.sylarix.undwrt.dto.domain;

import java.io.Serializable;

/**
 * UwGroup data transfer object. This class is used to transfer data
 * between tiers.
 */
public class UwGroupDto extends com.sylarix.undwrt.dto.domain.UwGroupDtoBase
	implements Serializable {
	
	
	
}
