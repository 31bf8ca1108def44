package com.sylarix.prpall.blsvr.tb;

import com.sylarix.prpall.dbsvr.tb.DBPrpTprofitDetail;
import com.sylarix.prpall.schema.PrpTprofitDetailSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpTprofitDetail that one piece of business holds, in the older generation.
 */
public class BLPrpTprofitDetail {
	private Vector schemas = new Vector();

	public BLPrpTprofitDetail() {
	}

	public PrpTprofitDetailSchema getArr(int index) {
		return (PrpTprofitDetailSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows of the given proposalNo. */
	public void getData(DbPool dbpool, String proposalNo) throws Exception {
		// Replaces the rows held. proposalNo is bound to the ?, not pasted into the SQL.
		schemas = new DBPrpTprofitDetail().findByConditions(dbpool, "proposalNo = ?", new String[] { proposalNo });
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
