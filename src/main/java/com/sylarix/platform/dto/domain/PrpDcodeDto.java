package com.sylarix.platform.dto.domain;

/**
 * PrpDcode data transfer object of the platform. Its fields are those of the function.insutil
 * PrpDcodeDto, the same table under another name: an instance of this class serves the callers
 * of both.
 */
public class PrpDcodeDto extends com.sylarix.function.insutil.dto.domain.PrpDcodeDto {
	/**
	 * Held fixed so that an instance serialized before a recompile stays readable.
	 */
	private static final long serialVersionUID = 1L;
}
