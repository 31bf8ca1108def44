package com.sylarix.prpall.blsvr.tb;

import com.sylarix.prpall.dbsvr.tb.DBPrpTitemKindAgri;
import com.sylarix.prpall.schema.PrpTitemKindAgriSchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpTitemKindAgri that one piece of business holds, in the older generation.
 */
public class BLPrpTitemKindAgri {
	private Vector schemas = new Vector();

	public BLPrpTitemKindAgri() {
	}

	public PrpTitemKindAgriSchema getArr(int index) {
		return (PrpTitemKindAgriSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows of the given proposalNo. */
	public void getData(DbPool dbpool, String proposalNo) throws Exception {
		// Replaces the held rows instead of appending. proposalNo is bound to the ?, and the pool
		// stays the caller's to open and close.
		schemas = new DBPrpTitemKindAgri().findByConditions(dbpool, "proposalNo = ?", new String[] { proposalNo });
	}
}
