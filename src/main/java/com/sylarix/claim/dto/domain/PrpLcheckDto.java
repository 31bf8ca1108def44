package com.sylarix.claim.dto.domain;

import java.io.Serializable;

/**
 * PrpLcheck data transfer object: the survey (check) record of a registration. The check actions
 * only hand it through, so it carries no columns of its own here.
 */
public class PrpLcheckDto implements Serializable {
	/**
	 * With no fields, the fixed UID is the whole serialized shape.
	 */
	private static final long serialVersionUID = 1L;
}
