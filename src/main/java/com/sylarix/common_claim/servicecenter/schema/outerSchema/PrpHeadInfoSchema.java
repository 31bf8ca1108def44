package com.sylarix.common_claim.servicecenter.schema.outerSchema;

import java.io.Serializable;

/**
 * The head of a message exchanged with the service centre; the submit schemas extend it with their
 * body. No head field is filled here.
 */
public class PrpHeadInfoSchema implements Serializable {
	/**
	 * Subclasses are Serializable through this class, and changing 1L makes older streams fail to
	 * read.
	 */
	private static final long serialVersionUID = 1L;
}
