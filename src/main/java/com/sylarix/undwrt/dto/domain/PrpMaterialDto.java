/*
 * Adds only a serialVersionUID derived from its class name to PrpMaterialDtoBase.
 */
package com.sylarix.undwrt.dto.domain;

import java.io.Serializable;

public class PrpMaterialDto extends PrpMaterialDtoBase implements Serializable {
	private static final long serialVersionUID = PrpMaterialDto.class.getName()
			.hashCode();
}
