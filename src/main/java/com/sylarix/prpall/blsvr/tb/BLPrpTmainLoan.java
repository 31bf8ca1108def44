package com.sylarix.prpall.blsvr.tb;

import com.sylarix.prpall.dbsvr.tb.DBPrpTmainLoan;
import com.sylarix.prpall.schema.PrpTmainLoanSchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpTmainLoan that one piece of business holds, in the older generation.
 */
public class BLPrpTmainLoan {
	private Vector schemas = new Vector();

	public BLPrpTmainLoan() {
	}

	public PrpTmainLoanSchema getArr(int index) {
		return (PrpTmainLoanSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows of the given proposalNo. */
	public void getData(DbPool dbpool, String proposalNo) throws Exception {
		// Replaces the held rows instead of appending. proposalNo is bound to the ?, and the
		// caller opens and closes the pool.
		schemas = new DBPrpTmainLoan().findByConditions(dbpool, "proposalNo = ?", new String[] { proposalNo });
	}
}
