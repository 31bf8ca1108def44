package com.sylarix.prpall.blsvr.tb;

import com.sylarix.prpall.dbsvr.tb.DBPrpTfee;
import com.sylarix.prpall.schema.PrpTfeeSchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpTfee that one piece of business holds, in the older generation.
 */
public class BLPrpTfee {
	private Vector schemas = new Vector();

	public BLPrpTfee() {
	}

	/**
	 * The index runs from 0 to getSize() - 1; outside that, Vector.get throws.
	 */
	public PrpTfeeSchema getArr(int index) {
		return (PrpTfeeSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows of the given proposalNo. */
	public void getData(DbPool dbpool, String proposalNo) throws Exception {
		// Replaces the held rows. proposalNo is bound as a parameter, and the pool stays the
		// caller's to open and close.
		schemas = new DBPrpTfee().findByConditions(dbpool, "proposalNo = ?", new String[] { proposalNo });
	}
}
