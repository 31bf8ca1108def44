package com.sylarix.prpall.blsvr.lp;

import com.sylarix.prpall.dbsvr.lp.DBPrpLcompensate;
import com.sylarix.prpall.schema.PrpLcompensateSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpLcompensate that one piece of business holds, in the older generation.
 */
public class BLPrpLcompensate {
	private Vector schemas = new Vector();

	public BLPrpLcompensate() {
	}

	public PrpLcompensateSchema getArr(int index) {
		return (PrpLcompensateSchema) schemas.get(index);
	}

	/** Holds the rows that the WHERE part selects, in place of those held before. */
	public void query(DbPool dbpool, String conditions) throws Exception {
		// conditions is SQL text; the rows read replace those held.
		schemas = new DBPrpLcompensate().findByConditions(dbpool, conditions);
	}

	/** Holds the rows of the given compensateNo. */
	public void getData(DbPool dbpool, String compensateNo) throws Exception {
		// Keyed by compensateNo, not policyNo; earlier rows held are dropped.
		schemas = new DBPrpLcompensate().findByConditions(dbpool, "compensateNo = ?", new String[] { compensateNo });
	}

	/**
	 * Opens its own DDCCDATASOURCE connection and closes it in finally.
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
