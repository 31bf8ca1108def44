package com.sylarix.prpall.blsvr.tb;

import com.sylarix.prpall.dbsvr.tb.DBPrpTrenewal;
import com.sylarix.prpall.schema.PrpTrenewalSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpTrenewal that one piece of business holds, in the older generation.
 */
public class BLPrpTrenewal {
	private Vector schemas = new Vector();

	public BLPrpTrenewal() {
	}

	public PrpTrenewalSchema getArr(int index) {
		return (PrpTrenewalSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows of the given proposalNo. */
	public void getData(DbPool dbpool, String proposalNo) throws Exception {
		// Replaces the rows held. proposalNo is bound to the ?, not pasted into the SQL.
		schemas = new DBPrpTrenewal().findByConditions(dbpool, "proposalNo = ?", new String[] { proposalNo });
	}

	public void getData(String proposalNo) throws Exception {
		// Opens its own pool and closes it even when the read throws. The other overload leaves
		// both to the caller.
		DbPool dbpool = new DbPool();
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			getData(dbpool, proposalNo);
		} finally {
			dbpool.close();
		}
	}
}
