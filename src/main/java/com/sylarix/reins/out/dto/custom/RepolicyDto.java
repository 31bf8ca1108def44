package com.sylarix.reins.out.dto.custom;

import java.io.Serializable;

/**
 * The ceded policy record that the reinsurance policy logic builds for a danger unit and then
 * saves; the callers so far only pass it from one step to the next.
 */
public class RepolicyDto implements Serializable {
	private static final long serialVersionUID = 1L;
}
