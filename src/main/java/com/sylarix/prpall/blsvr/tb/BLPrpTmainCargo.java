package com.sylarix.prpall.blsvr.tb;

import com.sylarix.prpall.dbsvr.tb.DBPrpTmainCargo;
import com.sylarix.prpall.schema.PrpTmainCargoSchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpTmainCargo that one piece of business holds, in the older generation.
 */
public class BLPrpTmainCargo {
	private Vector schemas = new Vector();

	public BLPrpTmainCargo() {
	}

	public PrpTmainCargoSchema getArr(int index) {
		return (PrpTmainCargoSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows of the given proposalNo. */
	public void getData(DbPool dbpool, String proposalNo) throws Exception {
		// Replaces the held rows instead of appending. proposalNo is bound to the ?, and the
		// caller opens and closes the pool.
		schemas = new DBPrpTmainCargo().findByConditions(dbpool, "proposalNo = ?", new String[] { proposalNo });
	}
}
