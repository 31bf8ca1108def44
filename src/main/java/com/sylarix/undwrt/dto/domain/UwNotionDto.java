package com.sylarix.undwrt.dto.domain;

import java.io.Serializable;

/**
 * UwNotion data transfer object. This class is used to transfer data
 * between tiers.
 */
public class UwNotionDto extends com.sylarix.undwrt.dto.domain.UwNotionDtoBase
	implements Serializable {
}
