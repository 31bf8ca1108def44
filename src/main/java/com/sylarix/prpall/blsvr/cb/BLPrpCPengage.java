package com.sylarix.prpall.blsvr.cb;

import com.sylarix.prpall.dbsvr.cb.DBPrpCPengage;
import com.sylarix.prpall.schema.PrpCPengageSchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpCPengage that one piece of business holds, in the older generation.
 */
public class BLPrpCPengage {
	/**
	 * Starts empty, so getSize is 0 until getData runs.
	 */
	private Vector schemas = new Vector();

	public BLPrpCPengage() {
	}

	public PrpCPengageSchema getArr(int index) {
		return (PrpCPengageSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows of the given policyNo. */
	public void getData(DbPool dbpool, String policyNo) throws Exception {
		// Replaces the held list instead of adding to it.
		schemas = new DBPrpCPengage().findByConditions(dbpool, "policyNo = ?", new String[] { policyNo });
	}

	/** Deletes the stored rows of the given policyNo. */
	public void cancel(DbPool dbpool, String policyNo) throws Exception {
		// Only the stored rows go. The held list keeps what getData last read.
		new DBPrpCPengage().delete(dbpool, "policyNo = ?", new String[] { policyNo });
	}
}
