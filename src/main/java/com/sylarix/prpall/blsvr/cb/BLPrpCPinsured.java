package com.sylarix.prpall.blsvr.cb;

import com.sylarix.prpall.dbsvr.cb.DBPrpCPinsured;
import com.sylarix.prpall.schema.PrpCPinsuredSchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpCPinsured that one piece of business holds, in the older generation.
 */
public class BLPrpCPinsured {
	/**
	 * Starts empty, so getSize is 0 until getData runs.
	 */
	private Vector schemas = new Vector();

	public BLPrpCPinsured() {
	}

	public PrpCPinsuredSchema getArr(int index) {
		return (PrpCPinsuredSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows of the given policyNo. */
	public void getData(DbPool dbpool, String policyNo) throws Exception {
		// Replaces the held list instead of adding to it.
		schemas = new DBPrpCPinsured().findByConditions(dbpool, "policyNo = ?", new String[] { policyNo });
	}

	/** Deletes the stored rows of the given policyNo. */
	public void cancel(DbPool dbpool, String policyNo) throws Exception {
		// Only the stored rows go. The held list keeps what getData last read.
		new DBPrpCPinsured().delete(dbpool, "policyNo = ?", new String[] { policyNo });
	}
}
