package com.sylarix.prpall.blsvr.tb;

import com.sylarix.prpall.dbsvr.tb.DBPrpTmainConstruct;
import com.sylarix.prpall.schema.PrpTmainConstructSchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpTmainConstruct that one piece of business holds, in the older generation.
 */
public class BLPrpTmainConstruct {
	private Vector schemas = new Vector();

	public BLPrpTmainConstruct() {
	}

	public PrpTmainConstructSchema getArr(int index) {
		return (PrpTmainConstructSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows of the given proposalNo. */
	public void getData(DbPool dbpool, String proposalNo) throws Exception {
		// Replaces the rows held rather than adding to them. proposalNo is bound to the ?, and the
		// pool is the caller's to open and close.
		schemas = new DBPrpTmainConstruct().findByConditions(dbpool, "proposalNo = ?", new String[] { proposalNo });
	}
}
