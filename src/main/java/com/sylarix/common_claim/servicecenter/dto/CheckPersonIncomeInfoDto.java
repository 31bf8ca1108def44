package com.sylarix.common_claim.servicecenter.dto;

import java.io.Serializable;

/**
 * The income of an injured person, as the service centre's injury survey carries it; no field of
 * it is filled here.
 */
public class CheckPersonIncomeInfoDto implements Serializable {
	/**
	 * Keep 1L when fields are added, so that serialized streams stay compatible.
	 */
	private static final long serialVersionUID = 1L;
}
