package com.sylarix.prpall.blsvr.cb;

import com.sylarix.prpall.dbsvr.cb.DBPrpCPmainProp;
import com.sylarix.prpall.schema.PrpCPmainPropSchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpCPmainProp that one piece of business holds, in the older generation.
 */
public class BLPrpCPmainProp {
	/**
	 * Empty until getData runs; the class offers no way to add rows by hand.
	 */
	private Vector schemas = new Vector();

	public BLPrpCPmainProp() {
	}

	public PrpCPmainPropSchema getArr(int index) {
		return (PrpCPmainPropSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows of the given policyNo. */
	public void getData(DbPool dbpool, String policyNo) throws Exception {
		// Each call replaces the held rows with those of the given policyNo.
		schemas = new DBPrpCPmainProp().findByConditions(dbpool, "policyNo = ?", new String[] { policyNo });
	}

	/** Deletes the stored rows of the given policyNo. */
	public void cancel(DbPool dbpool, String policyNo) throws Exception {
		new DBPrpCPmainProp().delete(dbpool, "policyNo = ?", new String[] { policyNo });
	}
}
