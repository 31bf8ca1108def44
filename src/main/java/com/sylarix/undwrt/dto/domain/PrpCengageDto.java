/*
 * Adds nothing to PrpCengageDtoBase except a serialVersionUID derived from this class's own name.
 */
package com.sylarix.undwrt.dto.domain;

import java.io.Serializable;

public class PrpCengageDto extends PrpCengageDtoBase implements Serializable {
	private static final long serialVersionUID = PrpCengageDto.class.getName()
			.hashCode();
}
