package com.sylarix.reins.function.insutil.dto.domain;

/**
 * PrpDcode data transfer object of the reinsurance side. Its fields are those of the
 * function.insutil PrpDcodeDto, the same table under another name.
 */
public class PrpDcodeDto extends com.sylarix.function.insutil.dto.domain.PrpDcodeDto {
	/**
	 * Its own version number, as it adds no fields of its own.
	 */
	private static final long serialVersionUID = 1L;
}
