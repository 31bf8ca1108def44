package com.sylarix.prpall.blsvr.tb;

import com.sylarix.prpall.dbsvr.tb.DBPrpTengage;
import com.sylarix.prpall.schema.PrpTengageSchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpTengage that one piece of business holds, in the older generation.
 */
public class BLPrpTengage {
	private Vector schemas = new Vector();

	public BLPrpTengage() {
	}

	public PrpTengageSchema getArr(int index) {
		return (PrpTengageSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows of the given proposalNo. */
	public void getData(DbPool dbpool, String proposalNo) throws Exception {
		// Replaces the rows held rather than adding to them. proposalNo is bound to the ?, and the
		// caller opens and closes the pool.
		schemas = new DBPrpTengage().findByConditions(dbpool, "proposalNo = ?", new String[] { proposalNo });
	}
}
