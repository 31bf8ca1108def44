package com.sylarix.claim.dto.custom;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The endorsement that a claim payment causes: the PrpLendor rows (PrpLendorDto), one per item
 * kind, that UIEndorAction saves.
 */
public class EndorDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list, not null. The raw type checks no element type.
	 */
	private ArrayList prpLendorList = new ArrayList();

	public void setPrpLendorList(ArrayList prpLendorList) {
		// The given list itself is kept, not a copy, so later changes by the caller show here.
		this.prpLendorList = prpLendorList;
	}

	public ArrayList getPrpLendorList() {
		return prpLendorList;
	}
}
