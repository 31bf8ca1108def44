package com.sylarix.prpall.blsvr.cb;

import com.sylarix.prpall.dbsvr.cb.DBPrpCPplanCoins;
import com.sylarix.prpall.schema.PrpCPplanCoinsSchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpCPplanCoins that one piece of business holds, in the older generation.
 */
public class BLPrpCPplanCoins {
	/**
	 * Rows arrive only through getData; there is no setter, save or delete here.
	 */
	private Vector schemas = new Vector();

	public BLPrpCPplanCoins() {
	}

	public PrpCPplanCoinsSchema getArr(int index) {
		return (PrpCPplanCoinsSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows of the given policyNo. */
	public void getData(DbPool dbpool, String policyNo) throws Exception {
		// Replaces, never appends to, the rows held.
		schemas = new DBPrpCPplanCoins().findByConditions(dbpool, "policyNo = ?", new String[] { policyNo });
	}
}
