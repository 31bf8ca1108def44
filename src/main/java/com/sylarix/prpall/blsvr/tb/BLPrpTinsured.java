package com.sylarix.prpall.blsvr.tb;

import com.sylarix.prpall.dbsvr.tb.DBPrpTinsured;
import com.sylarix.prpall.schema.PrpTinsuredSchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpTinsured that one piece of business holds, in the older generation.
 */
public class BLPrpTinsured {
	private Vector schemas = new Vector();

	public BLPrpTinsured() {
	}

	public PrpTinsuredSchema getArr(int index) {
		return (PrpTinsuredSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows of the given proposalNo. */
	public void getData(DbPool dbpool, String proposalNo) throws Exception {
		// Replaces the rows held rather than adding to them. proposalNo is bound to the ?, and the
		// caller opens and closes the pool.
		schemas = new DBPrpTinsured().findByConditions(dbpool, "proposalNo = ?", new String[] { proposalNo });
	}
}
