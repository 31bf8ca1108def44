package com.sylarix.prpall.blsvr.cb;

import com.sylarix.prpall.dbsvr.cb.DBPrpCPprofitDetail;
import com.sylarix.prpall.schema.PrpCPprofitDetailSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpCPprofitDetail that one piece of business holds, in the older generation.
 */
public class BLPrpCPprofitDetail {
	private Vector schemas = new Vector();

	public BLPrpCPprofitDetail() {
	}

	public PrpCPprofitDetailSchema getArr(int index) {
		return (PrpCPprofitDetailSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows of the given policyNo. */
	public void getData(DbPool dbpool, String policyNo) throws Exception {
		schemas = new DBPrpCPprofitDetail().findByConditions(dbpool, "policyNo = ?", new String[] { policyNo });
	}

	/**
	 * Opens a connection of its own on the DDCCDATASOURCE data source and closes it in finally,
	 * even when the read throws. Use the other form to share a caller's connection.
	 */
	public void getData(String policyNo) throws Exception {
		DbPool dbpool = new DbPool();
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			getData(dbpool, policyNo);
		} finally {
			dbpool.close();
		}
	}
}
