package com.sylarix.prpall.blsvr.tb;

import com.sylarix.prpall.dbsvr.tb.DBPrpTplan;
import com.sylarix.prpall.schema.PrpTplanSchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpTplan that one piece of business holds, in the older generation.
 */
public class BLPrpTplan {
	private Vector schemas = new Vector();

	public BLPrpTplan() {
	}

	public PrpTplanSchema getArr(int index) {
		return (PrpTplanSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows of the given proposalNo. */
	public void getData(DbPool dbpool, String proposalNo) throws Exception {
		// Replaces the held rows instead of appending. proposalNo is bound to the ?, and the
		// caller opens and closes the pool.
		schemas = new DBPrpTplan().findByConditions(dbpool, "proposalNo = ?", new String[] { proposalNo });
	}
}
