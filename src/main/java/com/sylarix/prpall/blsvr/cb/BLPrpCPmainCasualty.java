package com.sylarix.prpall.blsvr.cb;

import com.sylarix.prpall.dbsvr.cb.DBPrpCPmainCasualty;
import com.sylarix.prpall.schema.PrpCPmainCasualtySchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpCPmainCasualty that one piece of business holds, in the older generation.
 */
public class BLPrpCPmainCasualty {
	/**
	 * Starts empty: getSize is 0 and getArr throws for any index until getData has filled it.
	 */
	private Vector schemas = new Vector();

	public BLPrpCPmainCasualty() {
	}

	public PrpCPmainCasualtySchema getArr(int index) {
		return (PrpCPmainCasualtySchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows of the given policyNo. */
	public void getData(DbPool dbpool, String policyNo) throws Exception {
		// Replaces the held list with the one read, so rows held before are dropped.
		schemas = new DBPrpCPmainCasualty().findByConditions(dbpool, "policyNo = ?", new String[] { policyNo });
	}

	/** Deletes the stored rows of the given policyNo. */
	public void cancel(DbPool dbpool, String policyNo) throws Exception {
		new DBPrpCPmainCasualty().delete(dbpool, "policyNo = ?", new String[] { policyNo });
	}
}
