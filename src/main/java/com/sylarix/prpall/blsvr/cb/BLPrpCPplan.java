package com.sylarix.prpall.blsvr.cb;

import com.sylarix.prpall.dbsvr.cb.DBPrpCPplan;
import com.sylarix.prpall.schema.PrpCPplanSchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpCPplan that one piece of business holds, in the older generation.
 */
public class BLPrpCPplan {
	/**
	 * Rows come only from getData, which replaces them as a whole.
	 */
	private Vector schemas = new Vector();

	public BLPrpCPplan() {
	}

	public PrpCPplanSchema getArr(int index) {
		return (PrpCPplanSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows of the given policyNo. */
	public void getData(DbPool dbpool, String policyNo) throws Exception {
		// Any earlier rows are dropped.
		schemas = new DBPrpCPplan().findByConditions(dbpool, "policyNo = ?", new String[] { policyNo });
	}
}
