package com.sylarix.prpall.blsvr.tb;

import com.sylarix.prpall.dbsvr.tb.DBPrpTmainCasualty;
import com.sylarix.prpall.schema.PrpTmainCasualtySchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpTmainCasualty that one piece of business holds, in the older generation.
 */
public class BLPrpTmainCasualty {
	private Vector schemas = new Vector();

	public BLPrpTmainCasualty() {
	}

	public PrpTmainCasualtySchema getArr(int index) {
		return (PrpTmainCasualtySchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows of the given proposalNo. */
	public void getData(DbPool dbpool, String proposalNo) throws Exception {
		// Replaces the held rows instead of appending. proposalNo is bound to the ?, and the
		// caller opens and closes the pool.
		schemas = new DBPrpTmainCasualty().findByConditions(dbpool, "proposalNo = ?", new String[] { proposalNo });
	}
}
