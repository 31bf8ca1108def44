package com.sylarix.prpall.blsvr.lp;

/**
 * The case numbers (PrpLcaseNo) of claims in the older generation. The approval of claims uses only its creation;
 * the claim side reads and writes these rows through its own classes.
 */
public class BLPrpLcaseNo {
	/**
	 * Holds no state; a new one carries nothing to read or write.
	 */
	public BLPrpLcaseNo() {
	}
}
