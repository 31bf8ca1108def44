package com.sylarix.prpall.dbsvr.lp;

/**
 * A reopened case (PrpLrecase) in the older generation. The approval of compensations uses only
 * its creation; the claim side reads and writes these rows through its own classes.
 */
public class DBPrpLrecase {
	/**
	 * Has no fields and no methods besides this constructor, and extends no schema.
	 */
	public DBPrpLrecase() {
	}
}
