package com.sylarix.platform.dto.domain;

/**
 * SwfNode data transfer object of the platform: a node of a workflow model, the table that
 * undwrt's SWfNodeDto transfers.
 */
public class SwfNodeDto extends com.sylarix.undwrt.dto.domain.SWfNodeDto {
	/**
	 * Held fixed so that an instance serialized before a recompile stays readable.
	 */
	private static final long serialVersionUID = 1L;
}
