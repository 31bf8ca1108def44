package com.sylarix.prpall.blsvr.cb;

import com.sylarix.prpall.dbsvr.cb.DBPrpCPmainConstruct;
import com.sylarix.prpall.schema.PrpCPmainConstructSchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpCPmainConstruct that one piece of business holds, in the older generation.
 */
public class BLPrpCPmainConstruct {
	/**
	 * Starts empty; getArr throws for any index until getData has filled it.
	 */
	private Vector schemas = new Vector();

	public BLPrpCPmainConstruct() {
	}

	public PrpCPmainConstructSchema getArr(int index) {
		return (PrpCPmainConstructSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows of the given policyNo. */
	public void getData(DbPool dbpool, String policyNo) throws Exception {
		// Replaces the held list with the one read; rows held before are dropped, not merged.
		schemas = new DBPrpCPmainConstruct().findByConditions(dbpool, "policyNo = ?", new String[] { policyNo });
	}

	/** Deletes the stored rows of the given policyNo. */
	public void cancel(DbPool dbpool, String policyNo) throws Exception {
		new DBPrpCPmainConstruct().delete(dbpool, "policyNo = ?", new String[] { policyNo });
	}
}
