package com.sylarix.undwrt.dto.domain;

import java.io.Serializable;

/**
 * UwMaterial data transfer object. This class is used to transfer data
 * between tiers.
 */
public class UwMaterialDto extends com.sylarix.undwrt.dto.domain.UwMaterialDtoBase
	implements Serializable {
}
