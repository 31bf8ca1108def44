package com.sylarix.platform.dto.domain;

/**
 * PrpDclass data transfer object of the platform. Its fields are those of the function.insutil
 * PrpDclassDto, the same table under another name: an instance of this class serves the callers
 * of both.
 */
public class PrpDclassDto extends com.sylarix.function.insutil.dto.domain.PrpDclassDto {
	/**
	 * Held fixed so that an instance serialized before a recompile stays readable.
	 */
	private static final long serialVersionUID = 1L;
}
