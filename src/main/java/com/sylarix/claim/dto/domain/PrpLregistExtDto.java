package com.sylarix.claim.dto.domain;

import java.io.Serializable;

/**
 * PrpLregistExt data transfer object: the extension of a registration that a schedule item carries
 * along. No column of it is read here.
 */
public class PrpLregistExtDto implements Serializable {
	/**
	 * The id is fixed; with no fields, only the class identity is serialized.
	 */
	private static final long serialVersionUID = 1L;
}
