package com.sylarix.platform.dto.domain;

import java.io.Serializable;

/**
 * UtiUwLevel data transfer object: an underwriting level of a company. Its one caller only
 * declares a variable of this type, so it carries no field yet.
 */
public class UtiUwLevelDto implements Serializable {
	/**
	 * Held fixed so that an instance serialized before a recompile stays readable.
	 */
	private static final long serialVersionUID = 1L;
}
