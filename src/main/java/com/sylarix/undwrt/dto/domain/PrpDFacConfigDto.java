/*
 * Adds only a fixed serialVersionUID of 1L to PrpDFacConfigDtoBase.
 */
package com.sylarix.undwrt.dto.domain;

import java.io.Serializable;

public class PrpDFacConfigDto extends PrpDFacConfigDtoBase implements Serializable{
	private static final long serialVersionUID = 1L;
}
