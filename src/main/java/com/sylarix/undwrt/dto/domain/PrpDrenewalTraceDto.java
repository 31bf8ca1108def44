/*
 * Adds nothing to PrpDrenewalTraceDtoBase beyond a serialVersionUID computed from this class's own
 * name.
 */
package com.sylarix.undwrt.dto.domain;

import java.io.Serializable;

public class PrpDrenewalTraceDto extends PrpDrenewalTraceDtoBase implements Serializable {
	private static final long serialVersionUID = PrpDrenewalTraceDto.class.getName()
			.hashCode();
}
