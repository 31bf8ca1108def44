package com.sylarix.prpall.blsvr.cb;

import com.sylarix.prpall.dbsvr.cb.DBPrpCPitemCar;
import com.sylarix.prpall.schema.PrpCPitemCarSchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpCPitemCar that one piece of business holds, in the older generation.
 */
public class BLPrpCPitemCar {
	/**
	 * Starts empty, so getArr throws ArrayIndexOutOfBoundsException for any index until getData
	 * has read rows.
	 */
	private Vector schemas = new Vector();

	public BLPrpCPitemCar() {
	}

	public PrpCPitemCarSchema getArr(int index) {
		return (PrpCPitemCarSchema) schemas.get(index);
	}

	/** Holds the rows of the given policyNo. */
	public void getData(DbPool dbpool, String policyNo) throws Exception {
		// Replaces the held list instead of adding to it.
		schemas = new DBPrpCPitemCar().findByConditions(dbpool, "policyNo = ?", new String[] { policyNo });
	}

	/** Deletes the stored rows of the given policyNo. */
	public void cancel(DbPool dbpool, String policyNo) throws Exception {
		// Only the stored rows go. The held list keeps what getData last read.
		new DBPrpCPitemCar().delete(dbpool, "policyNo = ?", new String[] { policyNo });
	}
}
