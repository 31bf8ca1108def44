package com.sylarix.claim.dto.domain;

import java.io.Serializable;

/**
 * PrpLperson data transfer object: an injured person of a claim. The person actions only hand it
 * through, so it carries no columns of its own here.
 */
public class PrpLpersonDto implements Serializable {
	/**
	 * The id is fixed; with no fields, only the class identity is serialized.
	 */
	private static final long serialVersionUID = 1L;
}
