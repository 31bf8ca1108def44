package com.sylarix.prpall.blsvr.cb;

import com.sylarix.prpall.dbsvr.cb.DBPrpCPmainCargo;
import com.sylarix.prpall.schema.PrpCPmainCargoSchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpCPmainCargo that one piece of business holds, in the older generation.
 */
public class BLPrpCPmainCargo {
	/**
	 * Starts empty, so getSize is 0 until getData runs.
	 */
	private Vector schemas = new Vector();

	public BLPrpCPmainCargo() {
	}

	public PrpCPmainCargoSchema getArr(int index) {
		return (PrpCPmainCargoSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows of the given policyNo. */
	public void getData(DbPool dbpool, String policyNo) throws Exception {
		// Replaces the held list instead of adding to it.
		schemas = new DBPrpCPmainCargo().findByConditions(dbpool, "policyNo = ?", new String[] { policyNo });
	}

	/** Deletes the stored rows of the given policyNo. */
	public void cancel(DbPool dbpool, String policyNo) throws Exception {
		// Only the stored rows go. The held list keeps what getData last read.
		new DBPrpCPmainCargo().delete(dbpool, "policyNo = ?", new String[] { policyNo });
	}
}
