package com.sylarix.prpall.blsvr.lp;

import com.sylarix.prpall.dbsvr.lp.DBPrpLloss;
import com.sylarix.prpall.schema.PrpLlossSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpLloss that one piece of business holds, in the older generation.
 */
public class BLPrpLloss {
	private Vector schemas = new Vector();

	public BLPrpLloss() {
	}

	public PrpLlossSchema getArr(int index) {
		return (PrpLlossSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows of the given compensateNo. */
	public void getData(DbPool dbpool, String compensateNo) throws Exception {
		// The loss rows of one compensation, keyed by compensateNo; they replace any held before.
		schemas = new DBPrpLloss().findByConditions(dbpool, "compensateNo = ?", new String[] { compensateNo });
	}

	/**
	 * Own DDCCDATASOURCE connection, closed in finally even when the read throws.
	 */
	public void getData(String compensateNo) throws Exception {
		DbPool dbpool = new DbPool();
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			getData(dbpool, compensateNo);
		} finally {
			dbpool.close();
		}
	}
}
