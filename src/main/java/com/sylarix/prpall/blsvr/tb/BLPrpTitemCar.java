package com.sylarix.prpall.blsvr.tb;

import com.sylarix.prpall.dbsvr.tb.DBPrpTitemCar;
import com.sylarix.prpall.schema.PrpTitemCarSchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpTitemCar that one piece of business holds, in the older generation.
 */
public class BLPrpTitemCar {
	private Vector schemas = new Vector();

	public BLPrpTitemCar() {
	}

	public PrpTitemCarSchema getArr(int index) {
		return (PrpTitemCarSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows of the given proposalNo. */
	public void getData(DbPool dbpool, String proposalNo) throws Exception {
		// Replaces the held rows instead of appending. proposalNo is bound to the ?, and the
		// caller owns the pool.
		schemas = new DBPrpTitemCar().findByConditions(dbpool, "proposalNo = ?", new String[] { proposalNo });
	}
}
