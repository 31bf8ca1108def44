package com.sylarix.prpall.blsvr.cb;

import com.sylarix.prpall.dbsvr.cb.DBPrpCPcarshipTax;
import com.sylarix.prpall.schema.PrpCPcarshipTaxSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpCPcarshipTax that one piece of business holds, in the older generation.
 */
public class BLPrpCPcarshipTax {
	/**
	 * Starts empty, so getSize is 0 until getData runs.
	 */
	private Vector schemas = new Vector();

	public BLPrpCPcarshipTax() {
	}

	public PrpCPcarshipTaxSchema getArr(int index) {
		return (PrpCPcarshipTaxSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows of the given policyNo. */
	public void getData(DbPool dbpool, String policyNo) throws Exception {
		// Replaces the held list instead of adding to it.
		schemas = new DBPrpCPcarshipTax().findByConditions(dbpool, "policyNo = ?", new String[] { policyNo });
	}

	/**
	 * Opens its own pool on DDCCDATASOURCE and closes it even when opening or the query throws.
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
