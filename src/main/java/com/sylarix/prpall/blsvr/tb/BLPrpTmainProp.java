package com.sylarix.prpall.blsvr.tb;

import com.sylarix.prpall.dbsvr.tb.DBPrpTmainProp;
import com.sylarix.prpall.schema.PrpTmainPropSchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpTmainProp that one piece of business holds, in the older generation.
 */
public class BLPrpTmainProp {
	private Vector schemas = new Vector();

	public BLPrpTmainProp() {
	}

	public PrpTmainPropSchema getArr(int index) {
		return (PrpTmainPropSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows of the given proposalNo. */
	public void getData(DbPool dbpool, String proposalNo) throws Exception {
		// Replaces the held rows instead of appending. proposalNo is bound to the ?, and the
		// caller opens and closes the pool.
		schemas = new DBPrpTmainProp().findByConditions(dbpool, "proposalNo = ?", new String[] { proposalNo });
	}
}
