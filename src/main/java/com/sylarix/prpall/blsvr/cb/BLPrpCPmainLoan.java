package com.sylarix.prpall.blsvr.cb;

import com.sylarix.prpall.dbsvr.cb.DBPrpCPmainLoan;
import com.sylarix.prpall.schema.PrpCPmainLoanSchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpCPmainLoan that one piece of business holds, in the older generation.
 */
public class BLPrpCPmainLoan {
	private Vector schemas = new Vector();

	public BLPrpCPmainLoan() {
	}

	public PrpCPmainLoanSchema getArr(int index) {
		return (PrpCPmainLoanSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows of the given policyNo. */
	public void getData(DbPool dbpool, String policyNo) throws Exception {
		// The rows read replace any held before, so a second call does not add to the first.
		schemas = new DBPrpCPmainLoan().findByConditions(dbpool, "policyNo = ?", new String[] { policyNo });
	}

	/** Deletes the stored rows of the given policyNo. */
	public void cancel(DbPool dbpool, String policyNo) throws Exception {
		// Deletes in the table only; this object's held rows are left unchanged.
		new DBPrpCPmainLoan().delete(dbpool, "policyNo = ?", new String[] { policyNo });
	}
}
