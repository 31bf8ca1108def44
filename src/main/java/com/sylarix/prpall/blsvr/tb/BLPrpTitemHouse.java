package com.sylarix.prpall.blsvr.tb;

import com.sylarix.prpall.dbsvr.tb.DBPrpTitemHouse;
import com.sylarix.prpall.schema.PrpTitemHouseSchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpTitemHouse that one piece of business holds, in the older generation.
 */
public class BLPrpTitemHouse {
	private Vector schemas = new Vector();

	public BLPrpTitemHouse() {
	}

	public PrpTitemHouseSchema getArr(int index) {
		return (PrpTitemHouseSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows of the given proposalNo. */
	public void getData(DbPool dbpool, String proposalNo) throws Exception {
		// Replaces the held rows instead of appending. proposalNo is bound to the ?, and the pool
		// stays the caller's to open and close.
		schemas = new DBPrpTitemHouse().findByConditions(dbpool, "proposalNo = ?", new String[] { proposalNo });
	}
}
