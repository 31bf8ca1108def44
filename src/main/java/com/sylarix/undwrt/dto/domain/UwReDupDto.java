package com.sylarix.undwrt.dto.domain;

import java.io.Serializable;

/**
 * UwReDup data transfer object. This class is used to transfer data
 * between tiers.
 */
public class UwReDupDto extends com.sylarix.undwrt.dto.domain.UwReDupDtoBase
	implements Serializable {
}
